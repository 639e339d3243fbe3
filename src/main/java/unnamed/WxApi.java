/*
 * Sends the WeChat code exchange and profile requests to WX_HOST, and the third-party login to the
 * app's backend. Both WeChat calls go through wxRequest. It reads the raw reply as JSON, turns a
 * nonzero errcode into onFail, and otherwise maps the object onto the requested type. The login
 * goes through HttpRequest, with LoginResult as the reply type.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;

import okhttp3.Call;

/**
 * WeChat login requests: the code exchange and the user profile at WeChat's host, then the app's
 * third-party login. WeChat answers errors as {"errcode":..,"errmsg":..}.
 */
public class WxApi extends BaseApiModel {
    /**
     * WeChat's API host. A run points it elsewhere with -Dmichat.wxhost=..., or a test sets it.
     */
    public static String WX_HOST = System.getProperty("michat.wxhost", "https://api.weixin.qq.com");

    public void getWxAccessToken(String code, ResultCallback callback) {
        // Exchanges the code from the WeChat login for an access token and openid. The request is
        // signed with the app id and secret.
        wxRequest(newRequest(HttpRequestFactory.create(), WX_HOST + "/sns/oauth2/access_token")
                .addParam("appid", AppConstants.WX_APP_ID)
                .addParam("secret", AppConstants.WX_APP_SECRET)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code"), WxOpenInfo.class, callback);
    }

    public void getWxUserInfo(String openid, String accessToken, ResultCallback callback) {
        // Takes the access token and openid that the code exchange returns.
        wxRequest(newRequest(HttpRequestFactory.create(), WX_HOST + "/sns/userinfo")
                .addParam("access_token", accessToken)
                .addParam("openid", openid), WxUserInfo.class, callback);
    }

    /**
     * Logs in (or registers) with a WeChat or QQ identity; the answer is the account.
     */
    public void thirdPartyLogin(String type, String sex, String city, String headimgurl, String accessToken, String openId,
                                String userName, String password, String inviteNum, ResultCallback callback) {
        // This call goes to the app's own backend through HttpRequest, so the errcode check in
        // wxRequest does not apply.
        new HttpRequest().request("/api/user/third_login", HttpRequest.params("type", type, "sex", sex, "city", city,
                "headimgurl", headimgurl, "access_token", accessToken, "openid", openId, "username", userName,
                "password", password, "invite_num", inviteNum), LoginResult.class, callback);
    }

    private void wxRequest(RequestBuilder builder, final Class<?> type, final ResultCallback callback) {
        builder.build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                // The reply must be a JSON object string; any other reply throws here before
                // either callback runs.
                JsonObject object = JsonParser.parseString((String) response).getAsJsonObject();
                // A missing errcode or an errcode of 0 counts as success. For example,
                // {"errcode":5,"errmsg":"x"} gives onFail(5, "x").
                if (object.has("errcode") && object.get("errcode").getAsInt() != 0) {
                    callback.onFail(object.get("errcode").getAsInt(), object.get("errmsg").getAsString());
                } else {
                    // The whole object, including any errcode 0 field, is mapped onto the
                    // requested type.
                    callback.onSuccess(gson.fromJson(object, type));
                }
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                // Transport failures are reported with code -1 and the exception text as the
                // message.
                callback.onFail(-1, e.toString());
            }
        });
    }
}
