/*
 * Shows the shared alert layout with the given message and one positive button labelled 知道了 that
 * dismisses the dialog. The two flags decide whether the back key or a touch outside can also
 * close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with one button that closes it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside, String message) {
        super(context);
        setContentView(R.layout.login_dialog_alert);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        ((TextView) findViewById(R.id.txt_msg)).setText(message);
        TextView button = (TextView) findViewById(R.id.btn_pos);
        button.setText("知道了");
        // The visibility is set here, so the button shows whatever state the shared layout gives
        // btn_pos.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
