/*
 * Sends the payment-related requests and turns their JSON replies into models for a
 * ResultCallback. Every method builds a request with newRequest on a URL from PayApiFactory, adds
 * its parameters and enqueues it, so results arrive later through the callback rather than as a
 * return value. Each anonymous ResponseCallback casts the reply to a String and hands it to its
 * own handleResponse, which parses it with BaseApiModel.parseResponse. A transport error instead
 * reaches onFail with code -1 and the exception text. The first five request methods use the
 * application HOST; the last three use AppConstants.payHost.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Uses the gson instance and the newRequest helper inherited from BaseApiModel and declares no
 * fields, so each call's state lives only in its own anonymous callback.
 */
public class PayRequestApi extends BaseApiModel {
    /**
     * 获取充值列表
     */
    public void getPayList(final ResultCallback<PayListModel> callback) {
        // Fetches the recharge product list; no parameters are sent.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getPayListUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            // Assumes the reply object is a String; any other type makes the cast throw before
            // handleResponse runs.
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            // Every transport failure in this class is reported with -1, while server-side
            // failures pass through the reply's own errno.
            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    // Both checks must pass before parsing. Otherwise, or if any step below
                    // throws, control falls to the onFail call after the try, which reports the
                    // reply's errno and content. Gson's get returns null for an absent member, so
                    // a reply without products throws a NullPointerException here and ends in that
                    // same onFail, even though the server reported success.
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PayListModel payListInfo = new PayListModel();
                        List<PayProductsInfo> payList = new ArrayList<>();
                        // The product array is read from the top-level JSON object, while the
                        // optional fields below come from the data element.
                        JsonArray payListArray = apiResponse.getJsonObject().get("products").getAsJsonArray();
                        payList = gson.fromJson(payListArray, new TypeToken<List<PayProductsInfo>>(){}.getType());

                        JsonObject data = apiResponse.getData().getAsJsonObject();

                        payListInfo.products = payList;

                        // Each optional field is copied only when the data object has it;
                        // otherwise the model keeps the value that new PayListModel() gave it.
                        if(data.has("mainadurl")) {
                            payListInfo.mainadurl = data.get("mainadurl").getAsString();
                        }

                        if(data.has("adheight")) {
                            payListInfo.adheight = data.get("adheight").getAsString();
                        }

                        if(data.has("money")) {
                            payListInfo.money = data.get("money").getAsString();
                        }

                        if(data.has("moneydesc")) {
                            payListInfo.moneydesc = data.get("moneydesc").getAsString();
                        }
                        // onSuccess is called inside the try. If the caller's onSuccess throws,
                        // the exception is caught and onFail below runs as well.
                        callback.onSuccess(payListInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the reply is not a success, when it has no data, or when parsing
                // threw; in that last case the reply itself reported success.
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * 根据充值列表获取支付信息
     */
    public void getPayInfoByProduct(String productid, final String paymode, final ResultCallback<PayInfo> callback) {
        // Requests payment details for one product. productid and mode are sent as parameters, and
        // paymode is also kept to choose how the reply is read.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getPayInfoUrl(MiChatApplication.HOST))
                .addParam("productid", productid)
                .addParam("mode",paymode)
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

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PayInfo payInfo = new PayInfo();
                        // When paymode is "alipay", data, paymode and price are read as strings
                        // from the top-level reply, and out_trade_no only if it is present. A
                        // missing required member throws and ends in onFail, and so does a null
                        // paymode.
                        if(paymode.equals("alipay")) {
                            payInfo.data = apiResponse.getJsonObject().get("data").getAsString();
                            payInfo.paymode = apiResponse.getJsonObject().get("paymode").getAsString();
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                            if (apiResponse.getJsonObject().has("out_trade_no")) {
                                payInfo.out_trade_no = apiResponse.getJsonObject().get("out_trade_no").getAsString();
                            }
                        }else {
                            // For any other mode, Gson deserializes the data element into a new
                            // PayInfo that replaces the empty one created above, and price is then
                            // overwritten from the top-level reply.
                            payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                        }

                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }



    /**
     * 获取支付信息
     */
    public void createPayment(String paymode, String money, String product_id, String regisnum, String out_trade_no,final ResultCallback<PayInfo> callback) {
        // Uses the same URL as getPayInfoByProduct but different parameters: mode, a fixed type of
        // "1", money, product_id sent as name, regisnum as num and out_trade_no as orderid.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getPayInfoUrl(MiChatApplication.HOST))
                .addParam("mode",paymode)
                .addParam("type","1")
                .addParam("money",money)
                .addParam("name",product_id)
                .addParam("num",regisnum)
                .addParam("orderid",out_trade_no)
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PayInfo payInfo = new PayInfo();
                        // Parsed like getPayInfoByProduct, except that the "alipay" branch never
                        // reads out_trade_no, so that field keeps whatever new PayInfo() set.
                        if(paymode.equals("alipay")) {
                            payInfo.data = apiResponse.getJsonObject().get("data").getAsString();
                            payInfo.paymode = apiResponse.getJsonObject().get("paymode").getAsString();
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                        }else {
                            payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                        }

                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }



    /**
     * 获取vip充值列表
     */
    public void getVipProducts(final ResultCallback<VipListModel> callback) {
        // Fetches the VIP product list and parses it the way getPayList does, with VipProductsBean
        // entries and statutext in place of money and moneydesc.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getVipProductsUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        VipListModel payListInfo = new VipListModel();
                        List<VipProductsBean> payList = new ArrayList<>();
                        // Products come from the top-level object; if that member is missing, the
                        // call throws and the caller gets onFail.
                        JsonArray payListArray = apiResponse.getJsonObject().get("products").getAsJsonArray();
                        payList = gson.fromJson(payListArray, new TypeToken<List<VipProductsBean>>(){}.getType());

                        JsonObject data = apiResponse.getData().getAsJsonObject();

                        payListInfo.products = payList;
                        if(data.has("mainadurl")) {
                            payListInfo.mainadurl = data.get("mainadurl").getAsString();
                        }
                        if(data.has("adheight")) {
                            payListInfo.adheight = data.get("adheight").getAsString();
                        }
                        if(data.has("statutext")) {
                            payListInfo.statutext = data.get("statutext").getAsString();
                        }

                        callback.onSuccess(payListInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }


    /**
     * 根据充值列表pricsid获取支付信息
     */
    public void getPayInfoByPrice(String productid, String pricesid, final String paymode, final ResultCallback<PayInfo> callback) {
        // Differs from getPayInfoByProduct only in its URL and the extra pricesid parameter; the
        // reply is read the same way, including the optional out_trade_no for "alipay".
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getPayInfoByPriceUrl(MiChatApplication.HOST))
                .addParam("productid", productid)
                .addParam("pricesid", pricesid)
                .addParam("mode",paymode)
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PayInfo payInfo = new PayInfo();
                        if(paymode.equals("alipay")) {
                            payInfo.data = apiResponse.getJsonObject().get("data").getAsString();
                            payInfo.paymode = apiResponse.getJsonObject().get("paymode").getAsString();
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                            if (apiResponse.getJsonObject().has("out_trade_no")) {
                                payInfo.out_trade_no = apiResponse.getJsonObject().get("out_trade_no").getAsString();
                            }
                        }else {
                            payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                            payInfo.price = apiResponse.getJsonObject().get("price").getAsString();
                        }

                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }

    /**
     * 提交vip支付信息
     */
    public void submitVipPayment(String product_id, String pay_mode, String money_num, String is_vip,final ResultCallback<Integer> callback) {
        // Posts a VIP payment to the payment host rather than the application HOST; all four
        // values are sent exactly as given.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getSubmitVipPayUrl(AppConstants.payHost))
                .addParam("product_id", product_id)
                .addParam("pay_mode", pay_mode)
                .addParam("money_num", money_num)
                .addParam("is_vip", is_vip)
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        // The result is the integer code inside data. If code is missing or not
                        // numeric, the exception is caught and onFail reports the reply's errno
                        // and content instead.
                        int code = apiResponse.getData().getAsJsonObject().get("code").getAsInt();
                        callback.onSuccess(code);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }

    /**
     * 查询是否支付成功
     */
    public void queryPayResult(final ResultCallback<Integer> callback) {
        // Asks the payment host for the current payment result with no parameters; the reply is
        // read the same way as in submitVipPayment and yields the integer code from data.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getPayResultUrl(AppConstants.payHost))
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        int code = apiResponse.getData().getAsJsonObject().get("code").getAsInt();
                        callback.onSuccess(code);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());

            }
        });
    }

    /**
     * 根据订单号查询订单
     */
    public void queryOrder(String orderid,final ResultCallback<String> callback) {
        // Looks up one order by orderid on the payment host.
        newRequest(HttpRequestFactory.create(), PayApiFactory.getInstance().getOrderQueryUrl(AppConstants.payHost))
                .addParam("orderid",orderid)
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse(response);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        // On success the caller receives the reply's content string, not a parsed
                        // model.
                        callback.onSuccess(apiResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }



}
