package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's profile request. With no QQ profile service here it answers with the
 * only profile data it holds: ret 0 and the token's openid; an unsigned token gets an error.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || token.getAccessToken() == null) {
            listener.onError(new UiError(-1, "not signed in"));
            return;
        }
        try {
            // The answer holds only ret and openid; the real one, fetched from QQ's service,
            // carries the nickname and avatar.
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.getOpenId()));
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
