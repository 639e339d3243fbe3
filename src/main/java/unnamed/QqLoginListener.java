/*
 * onLoginSuccess gets the Tencent instance already holding the token and openid.
 */
package unnamed;

import com.tencent.tauth.Tencent;

/**
 * Result of a QQ sign-in started by QqLoginHelper.
 */
public interface QqLoginListener {
    void onLoginSuccess(String accessToken, String openId, Tencent tencent);

    void onError();

    void onCancel();
}
