package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK. login asks the QQ app for a sign-in (request 11101); the
 * result handed back through onActivityResultData (extras access_token, openid, expires_in)
 * reaches the listener. It keeps the token and openid it is given.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        try {
            // With no QQ app installed this only reports an error; the real SDK falls back to a
            // web sign-in.
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getStringExtra("access_token") == null) {
            listener.onError(new UiError(-1, "no access token"));
        } else {
            try {
                listener.onComplete(new JSONObject()
                        .put("ret", 0)
                        .put("access_token", data.getStringExtra("access_token"))
                        .put("openid", data.getStringExtra("openid"))
                        .put("expires_in", data.getStringExtra("expires_in")));
            } catch (Exception e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        }
        return true;
    }

    /**
     * expiresIn is dropped, so the stored token never expires here; the real SDK keeps the expiry
     * with the token.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, openId);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }
}
