/*
 * Keeps the login view only so that detach can clear its click listener. Each click builds a new
 * WeChat API object and a new authorisation request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Tells the listener of a WeChat login pick when its view is clicked, then asks WeChat for the
 * user's authorisation. WeChat's answer arrives through WXEntryActivity as a WxCodeEvent (or
 * WxCancelEvent) on the event bus.
 */
public class WxLoginHelper {
    private View loginView;

    public WxLoginHelper(final Activity activity, View loginView, final LoginTypeListener loginTypeListener) {
        this.loginView = loginView;
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the request goes out, so it learns of the pick even
                // if the request then fails.
                loginTypeListener.onLoginType(true, "WX");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID);
                // The app id is registered with WeChat before the request is sent.
                api.registerApp(AppConstants.WX_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for profile access, which the later /sns/userinfo call
                // needs.
                req.scope = "snsapi_userinfo";
                // WeChat sends this state string back with its answer.
                req.state = "michat_wx_login";
                api.sendReq(req);
            }
        });
    }

    public void detach() {
        loginView.setOnClickListener(null);
    }
}
