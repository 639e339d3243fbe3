/*
 * Wraps a Dialog that uses the login_dialog_alert layout. create() builds the dialog and finds its
 * views. The setters fill those views and return this, so the calls can be chained. show and
 * dismiss act on the dialog. Each button's click is wrapped so that it always closes the dialog
 * after the caller's listener has run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Small alert dialog with a title, a message and up to two buttons. A button runs its listener
 * and then closes the dialog; a button without a listener stays hidden.
 */
public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * create() must come first. Every setter and show use the dialog and views that are found only
     * here.
     */
    public AlertDialogBuilder create() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.login_dialog_alert);
        txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        btnNeg = (TextView) dialog.findViewById(R.id.btn_neg);
        btnPos = (TextView) dialog.findViewById(R.id.btn_pos);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        txtTitle.setText(title);
        // The title is shown only once setTitle is called.
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        // false stops the back key and outside touches from closing the dialog, so the buttons are
        // the only way to close it.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The positive and negative buttons share setButton and differ only in the view they fill.
     */
    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button becomes visible only through this method, so a button that is never set keeps
        // the layout's own visibility.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it can still read the dialog's
                // state.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
