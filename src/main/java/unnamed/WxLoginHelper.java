package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Tells the listener of a WeChat login pick when its view is clicked (no WeChat SDK is here to
 * call). WeChat's answer arrives as a WxCodeEvent (or WxCancelEvent) on the event bus.
 */
public class WxLoginHelper {
    private View loginView;

    public WxLoginHelper(Activity activity, View loginView, final LoginTypeListener loginTypeListener) {
        this.loginView = loginView;
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTypeListener.onLoginType(true, "WX");
            }
        });
    }

    public void detach() {
        loginView.setOnClickListener(null);
    }
}
