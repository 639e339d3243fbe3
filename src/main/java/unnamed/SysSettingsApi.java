/*
 * Fetches system configuration, menus, the personal-center list and upgrade information, each
 * through an asynchronous request whose reply reaches a ResultCallback. Each method enqueues a
 * request on a SysApiFactory URL under the application HOST. Its callback logs the raw reply,
 * parses it with BaseApiModel.parseResponse, then calls onSuccess or onFail with the reply's errno
 * and content. The system-parameter and personal-list replies are also cached as raw JSON strings
 * in the SP_SETTING preferences. Unlike the payment requests, none of these handlers wraps its
 * parsing in a try, so a malformed success reply throws out of onResponse.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SysSettingsApi extends BaseApiModel {
    private static final String TAG = SysSettingsApi.class.getSimpleName();

    /**
     * 系统配置信息
     */
    public void getSysParam(boolean isFirst, final ResultCallback<SysParamBean> callback) {
        // isFirst is sent as "Y" or "N", and a null user id is sent as an empty string.
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getSysParamUrl(MiChatApplication.HOST))
                .addParam("isfirst", isFirst ? "Y" : "N")
                .addParam("userid", getUserId() == null ? "" : getUserId())
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            // -1 with the exception text marks any transport failure.
            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);
                // Only isSuccess is checked here, not the data element, and the whole raw reply
                // rather than just data is parsed into the bean.
                if (apiResponse.isSuccess()) {
                    SysParamBean sysParamBean = new SysParamBean();
                    sysParamBean = SysParamBean.paseSysPamData(response);
                    if (sysParamBean != null) {
                        // The raw reply is cached only when parsing produced a bean, yet onSuccess
                        // runs in both cases, so callers may receive null.
                        new PrefsStore(PrefNames.SP_SETTING).put(AppConstants.SpKey.SYS_PARAM, response);
                        AppLogger.debug("testService", "PUT  SP_SETTING=" + PrefNames.SP_SETTING);
                    } else {
                        AppLogger.debug("testService", "PUT  sysParamBean = null");
                    }
                    callback.onSuccess(sysParamBean);
                } else {
                    // A failed reply passes the server's errno and content through unchanged.
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 获取菜单列表
     */
    public void getMenuList(final ResultCallback<List<SysParamBean.MenuBean>> callback) {
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getMenuListUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                // Success alone is checked here; the data element is not required.
                if (apiResponse.isSuccess()) {
                    List<SysParamBean.MenuBean> menus = new ArrayList<>();
                    // The menu array is read from the top-level object; if it is absent, get
                    // returns null and the resulting NullPointerException is not caught here.
                    JsonArray menuArray = apiResponse.getJsonObject().get("menu").getAsJsonArray();
                    menus = gson.fromJson(menuArray, new TypeToken<List<SysParamBean.MenuBean>>() {
                    }.getType());
                    callback.onSuccess(menus);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 返回原始响应
     */
    public void getRawConfig(final ResultCallback<String> callback) {
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getRawConfigUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                if (apiResponse.isSuccess()) {
                    // The caller receives the full raw reply string and must do its own parsing.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 获取个人中心列表
     */
    public void getPersonalList(final ResultCallback<PersonalListBean> callback) {
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getPersonalListUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                // An unknown host is reported with code 105 and every other transport error with
                // -1, so callers can tell the two apart.
                if (e instanceof UnknownHostException) {
                    callback.onFail(105, e.toString());

                } else {
                    callback.onFail(-1, e.toString());
                }
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);
                // The raw reply is cached under PERSONAL_LIST before parsing, so the cache is
                // updated even if parseJsonData throws or returns null; the parsed result is
                // passed on unchecked.
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    // 缓存响应
                    new PrefsStore(PrefNames.SP_SETTING).put(AppConstants.SpKey.PERSONAL_LIST, response);

                    PersonalListBean personalListBean = new PersonalListBean();
                    personalListBean = PersonalListBean.parseJsonData(response);
                    callback.onSuccess(personalListBean);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 获取更新
     */
    public void getUpgrade(final ResultCallback<Upgrade> callback) {
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getUpgradeUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                Upgrade upgrade = new Upgrade();
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);
                if (apiResponse.isSuccess()) {
                    // Gson maps the whole top-level reply onto Upgrade, replacing the empty
                    // instance created above.
                    upgrade = gson.fromJson(apiResponse.getJsonObject(), Upgrade.class);
                    callback.onSuccess(upgrade);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Fetches from the upgrade-content URL and, on success, passes the reply's content string to
     * onSuccess without further parsing.
     */
    public void getUpgradeContent(final ResultCallback<String> callback) {
        newRequest(HttpRequestFactory.create(), SysApiFactory.getInstance().getUpgradeContentUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                AppLogger.log("response=" + response);
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }
}
