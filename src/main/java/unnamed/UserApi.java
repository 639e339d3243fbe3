/*
 * Builds request parameters for account calls and sends the guest and token logins. The two
 * builders only return parameter maps for a caller to send. The two request methods post to fixed
 * paths and have the reply parsed into PersonalInfo for the callback.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;

import java.util.Map;

/**
 * Parameters and calls of the account requests.
 */
public class UserApi {

    /**
     * Only builds the map of six values under the server's field names; nothing is sent here.
     */
    public static Map<String, String> registerByPhone(String sex, String accessToken, String inviteNum, String areaCode, String phone, String code) {
        return HttpRequest.params("sex", sex, "access_token", accessToken, "invite_num", inviteNum,
                "areacode", areaCode, "phone", phone, "code", code);
    }

    /**
     * Registers a guest account; the answer is the new account.
     */
    public static void registerAsGuest(String sex, String accessToken, String inviteNum, ResultCallback callback) {
        // The reply is parsed as PersonalInfo before the callback gets it.
        new HttpRequest().request("/api/user/guest", HttpRequest.params("sex", sex, "access_token", accessToken,
                "invite_num", inviteNum), PersonalInfo.class, callback);
    }

    /**
     * Parameters of a one-key login: the token of the auth page with the session seed.
     */
    public static Map<String, String> buildLoginParams(String cryptoKey, String seed, String inviteNum, String token) {
        // The seed is sent under access_token, the same key that requestTokenLogin uses for it.
        return HttpRequest.params("cryptokey", cryptoKey, "access_token", seed, "invite_num", inviteNum, "token", token);
    }

    /**
     * Logs in with a login token; the answer is the account.
     */
    public static void requestTokenLogin(String token, String seed, String inviteNum, ResultCallback callback) {
        new HttpRequest().request("/api/user/token_login", HttpRequest.params("token", token, "access_token", seed,
                "invite_num", inviteNum), PersonalInfo.class, callback);
    }
}
