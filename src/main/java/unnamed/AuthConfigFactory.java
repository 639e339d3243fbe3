/*
 * Builds one AuthConfig per one-key flow. Each config is built only from a fixed title text, and
 * the context, key and open-type arguments do not change the result.
 */
package unnamed;

import android.content.Context;

/**
 * Auth page configs of the one-key flows.
 */
public class AuthConfigFactory {

    public static AuthConfig createLoginConfig(Context context, String cryptoKey, String openType) {
        // Every call returns a new config object, so callers can change it without affecting each
        // other.
        return new AuthConfig("本机号码一键登录");
    }

    public static AuthConfig createRegisterConfig(Context context, String cryptoKey, String openType) {
        return new AuthConfig("本机号码一键注册");
    }

    public static AuthConfig createBindConfig(Context context, String cryptoKey, String openType) {
        return new AuthConfig("本机号码一键绑定");
    }

    public static AuthConfig createOneKeyConfig(Context context) {
        return new AuthConfig("绑定本机号码");
    }

    public static AuthConfig createRecoverConfig(Context context) {
        return new AuthConfig("本机号码一键找回账号");
    }
}
