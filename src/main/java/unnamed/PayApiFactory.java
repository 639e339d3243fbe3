/*
 * Eager singleton that only builds URLs by appending a fixed path to the given host; it sends
 * nothing itself. The host should end without a slash, or the result has two: host "h/" gives
 * "h//api/pay/list", while "h" gives "h/api/pay/list".
 */
package unnamed;

/**
 * URLs of the payment requests under a host.
 */
public class PayApiFactory {
    private static final PayApiFactory instance = new PayApiFactory();

    public static PayApiFactory getInstance() {
        return instance;
    }

    public String getPayListUrl(String host) {
        return host + "/api/pay/list";
    }

    public String getPayInfoUrl(String host) {
        return host + "/api/pay/info";
    }

    public String getVipProductsUrl(String host) {
        return host + "/api/pay/vip_products";
    }

    public String getPayInfoByPriceUrl(String host) {
        return host + "/api/pay/info_by_price";
    }

    public String getSubmitVipPayUrl(String host) {
        return host + "/api/pay/submit_vip";
    }

    public String getPayResultUrl(String host) {
        return host + "/api/pay/result";
    }

    public String getOrderQueryUrl(String host) {
        return host + "/api/pay/order";
    }
}
