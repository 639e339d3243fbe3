/*
 * Shows a PrivacyAlertDialog and checks two behaviors. HTML links in the content become tappable
 * spans that open WebViewActivity with the link's URL. Each button runs its listener and then
 * closes the dialog. The browse listener is passed before the agree listener, and the final list
 * proves each ran once, in click order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAlertDialogTest {

    @Test
    public void linksOpenInTheAppAndButtonsRunTheirListenerThenDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicked = new ArrayList<>();
        View.OnClickListener browse = new View.OnClickListener() {
            @Override public void onClick(View v) {
                clicked.add("browse");
            }
        };
        View.OnClickListener agree = new View.OnClickListener() {
            @Override public void onClick(View v) {
                clicked.add("agree");
            }
        };
        PrivacyAlertDialog dialog = new PrivacyAlertDialog(activity, false, false,
                "请阅读<a href=\"http://127.0.0.1/privacy\">隐私政策</a>", "仅浏览", browse, agree);
        dialog.show();

        TextView content = dialog.findViewById(R.id.tv_content);
        // The content is HTML, so the tag is removed from the displayed text while the link
        // survives as a span.
        assertEquals("请阅读隐私政策", content.getText().toString());
        // A tap runs the first ClickableSpan under it, as LinkMovementMethod does.
        ((Spanned) content.getText()).getSpans(4, 4, ClickableSpan.class)[0].onClick(content);
        // The link opens inside the app: the next started activity is WebViewActivity, with the
        // href in EXTRA_URL.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", opened.getStringExtra(WebViewActivity.EXTRA_URL));

        TextView tvBrowse = dialog.findViewById(R.id.tv_browse);
        assertEquals("仅浏览", tvBrowse.getText().toString());
        tvBrowse.performClick();
        assertFalse(dialog.isShowing());

        // Shown again because the browse click closed it; the agree button must also dismiss after
        // running its listener.
        dialog.show();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[browse, agree]", clicked.toString());
    }
}
