/*
 * The constructor creates the Tencent instance for the app id and binds a click listener that
 * first tells the LoginTypeListener and then starts QQ login with scope "all". The result comes
 * back through uiListener, either directly or via onActivityResult, which the activity must call.
 * On success the token, its expiry and the openid are stored on the Tencent instance before the
 * listener is told. releaseResource logs that same instance out.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Starts a QQ sign-in when its view is clicked and hands the token and openid of the result to
 * the QqLoginListener. The activity forwards request 11101 results to onActivityResult.
 */
public class QqLoginHelper {
    private Activity activity;
    private Tencent tencent;
    private QqLoginListener qqLoginListener;

    public QqLoginHelper(final Activity activity, View loginView, final LoginTypeListener loginTypeListener, QqLoginListener qqLoginListener) {
        this.activity = activity;
        this.qqLoginListener = qqLoginListener;
        tencent = Tencent.createInstance(AppConstants.QQ_APP_ID, activity.getApplicationContext());
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTypeListener.onLoginType(true, "QQ");
                tencent.login(activity, "all", uiListener);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so uiListener is already set when the
     * click handler passes it to login.
     */
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject object = (JSONObject) response;
                String accessToken = object.getString("access_token");
                String openId = object.getString("openid");
                tencent.setAccessToken(accessToken, object.optString("expires_in"));
                tencent.setOpenId(openId);
                qqLoginListener.onLoginSuccess(accessToken, openId, tencent);
            } catch (Exception e) {
                qqLoginListener.onError();
            }
        }

        @Override
        public void onError(UiError error) {
            qqLoginListener.onError();
        }

        @Override
        public void onCancel() {
            qqLoginListener.onCancel();
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    public void releaseResource() {
        tencent.logout(activity);
    }
}
