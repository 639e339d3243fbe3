/*
 * A centered dialog that shows HTML text with tappable links above a browse button and an agree
 * button. The constructor inflates the layout and wires the views at once, and onCreate attaches
 * the view at 75% of the screen width. Each anchor's URLSpan is replaced by a ClickableSpan that
 * opens the URL via ChatLauncher.openUrl. Both buttons run the caller's listener and then dismiss
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class PrivacyAlertDialog extends Dialog {

    private Context context;
    private View view;

    private int width;

    private TextView tvContent;
    private TextView tvBrowse;
    private TextView tvAgree;

    public PrivacyAlertDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside,
                                String content,String browseText,View.OnClickListener tvBrowseClick,View.OnClickListener tvAgreeClick) {
        super(context,R.style.CenterDialog);
        this.context = context;
        // Width is 75% of the screen, truncated by the cast; for example, 1080 px gives 810.
        this.width = (int) (DensityUtil.getScreenWidth(context) * 0.75);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The view is inflated with no parent, so it has no layout params until onCreate supplies
        // them to setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_privacyalert,null);
        bindViews(context, content, browseText, tvBrowseClick, tvAgreeClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,0);
        setContentView(view,params);
    }
    /**
     * 绑定view
     */
    void bindViews(Context context,String content,String browseText,View.OnClickListener tvBrowseClick,View.OnClickListener tvAgreeClick) {
        tvContent = view.findViewById(R.id.tv_content);
        tvBrowse = view.findViewById(R.id.tv_browse);
        tvAgree = view.findViewById(R.id.tv_agree);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        tvContent.setText(linkifyHtml(context, content));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvBrowse.setText(browseText);
        tvBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, and a null listener throws here, so
                // the dialog stays open.
                tvBrowseClick.onClick(v);
                dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAgreeClick.onClick(v);
                dismiss();
            }
        });
    }

    private CharSequence linkifyHtml(Context context, String html) {
        // Html.fromHtml turns anchor tags into URLSpans, and the builder copy is what lets those
        // spans be replaced.
        Spanned linkifiedText = Html.fromHtml(html);
        SpannableStringBuilder linkifyText = new SpannableStringBuilder(linkifiedText);
        URLSpan[] spans = linkifyText.getSpans(0, linkifiedText.length(), URLSpan.class);
        // getSpans returns a fixed array, so removing each span inside makeLinkClickable does not
        // disturb the loop.
        for (URLSpan url : spans) {
            makeLinkClickable(context, linkifyText, url);
        }
        return linkifyText;
    }

    /**
     * Replaces the URLSpan with a ClickableSpan over exactly its range, routing the click to
     * ChatLauncher.openUrl with the link's URL.
     */
    private void makeLinkClickable(final Context context, SpannableStringBuilder linkifyText, final URLSpan span) {
        // Start and end are read before removeSpan, because once a span is detached its start and
        // end are reported as -1.
        int start = linkifyText.getSpanStart(span);
        int end = linkifyText.getSpanEnd(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                ChatLauncher.openUrl(span.getURL(),context);
                AppLogger.info("URL-click:" + span.getURL());
            }
        };
        linkifyText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkifyText.removeSpan(span);
    }

}
