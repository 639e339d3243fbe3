/*
 * One-button alert dialog built on a fixed layout. The constructor fills the content text and
 * shows the confirm button. It routes the button's click to OnConfirmListener with this dialog.
 * The click does not dismiss the dialog, so the listener must do it if needed. setTitle and
 * setContent return this for chaining.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * 只有一个确定按钮的提示框，确定交给 OnConfirmListener
 */
public class CommonDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;

    public CommonDialog(Context context, int themeResId, String content, final OnConfirmListener listener) {
        super(context, themeResId);
        setContentView(R.layout.login_dialog_alert);
        titleText = (TextView) findViewById(R.id.txt_title);
        contentText = (TextView) findViewById(R.id.txt_msg);
        contentText.setText(content);
        TextView confirmButton = (TextView) findViewById(R.id.btn_pos);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed so the listener can dismiss it. Nothing here closes it.
                listener.onClick(CommonDialog.this);
            }
        });
    }

    /**
     * An overload taking String, not the inherited CharSequence method. It also makes the title
     * view visible.
     */
    public CommonDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setContent(String content) {
        contentText.setText(content);
        return this;
    }

    public interface OnConfirmListener {
        void onClick(Dialog dialog);
    }
}
