package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Starts a WeChat login when its view is clicked. The WeChat answer arrives as a WxCodeEvent on
 * the event bus.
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
