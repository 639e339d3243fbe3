package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * 标题、内容和两个按钮的提示框；点按钮先关掉提示框，再交给按钮的监听
 */
public class AlertDialogBuilder {

    private Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView msgText;
    private TextView positiveButton;
    private TextView negativeButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder builder() {
        dialog = new Dialog(context, R.style.CustomOnlyButtonDialog);
        dialog.setContentView(R.layout.dialog_alert_builder);
        titleText = (TextView) dialog.findViewById(R.id.txt_title);
        msgText = (TextView) dialog.findViewById(R.id.txt_msg);
        positiveButton = (TextView) dialog.findViewById(R.id.btn_pos);
        negativeButton = (TextView) dialog.findViewById(R.id.btn_neg);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public AlertDialogBuilder setMsg(String msg) {
        msgText.setText(msg);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    private AlertDialogBuilder setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
