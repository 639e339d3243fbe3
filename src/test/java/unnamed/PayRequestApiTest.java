/*
 * Calls each PayRequestApi method against Backend and waits on an ApiResult for the callback. It
 * then checks the parsed data, the request parameters the backend recorded, or the error fields.
 * Both MiChatApplication.HOST and AppConstants.payHost point at the backend, so one test can move
 * HOST away to show which requests go to the pay host.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayRequestApiTest {
    private final PayRequestApi api = new PayRequestApi();

    @Before
    public void setUp() throws Exception {
        MiChatApplication.HOST = AppConstants.payHost = Backend.start(0);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void productListsCarryProductsAndOptionalFields() throws Exception {
        ApiResult<PayListModel> pay = new ApiResult<>();
        api.getPayList(pay);
        // await() returns the result once its callback has arrived, so later lines read pay.data
        // directly without waiting again.
        assertEquals(2, pay.await().data.products.size());
        assertEquals("p2", pay.data.products.get(1).productid);
        assertEquals("100", pay.data.money);

        ApiResult<VipListModel> vip = new ApiResult<>();
        api.getVipProducts(vip);
        assertEquals("v1", vip.await().data.products.get(0).productid);
        assertEquals("未开通", vip.data.statutext);
    }

    @Test
    public void payInfoIsReadByPayMode() throws Exception {
        ApiResult<PayInfo> alipay = new ApiResult<>();
        // With alipay the answer carries an order string and a trade number, and the productid is
        // sent as a request parameter.
        api.getPayInfoByProduct("p1", "alipay", alipay);
        assertEquals("alipay-order", alipay.await().data.data);
        assertEquals("T1002", alipay.data.out_trade_no);
        assertEquals("p1", Backend.params("/api/pay/info").get("productid"));

        ApiResult<PayInfo> wxpay = new ApiResult<>();
        // The wxpay answer for a VIP price carries its own order string and price, and the price
        // id goes out as pricesid.
        api.getPayInfoByPrice("v1", "s1", "wxpay", wxpay);
        assertEquals("wxpay-vip-order", wxpay.await().data.data);
        assertEquals("30", wxpay.data.price);
        assertEquals("s1", Backend.params("/api/pay/info_by_price").get("pricesid"));

        ApiResult<PayInfo> created = new ApiResult<>();
        // createPayment posts to the same /api/pay/info path, sending the product as name and the
        // order id as orderid; its answer has no out_trade_no.
        api.createPayment("alipay", "6", "p1", "1", "T9", created);
        assertEquals("alipay", created.await().data.paymode);
        assertNull(created.data.out_trade_no);
        assertEquals("p1", Backend.params("/api/pay/info").get("name"));
        assertEquals("T9", Backend.params("/api/pay/info").get("orderid"));
    }

    @Test
    public void paymentGoesToPayHostAndAnswersUnpaid() throws Exception {
        // HOST now points at a port nothing answers on, so the three calls below succeed only if
        // they go to payHost.
        MiChatApplication.HOST = "http://127.0.0.1:1";
        ApiResult<Integer> submit = new ApiResult<>();
        api.submitVipPayment("v1", "alipay", "30", "1", submit);
        // Submitting answers 1 and the pay-result query answers 0; the order query returns status
        // text and sends the order id as orderid.
        assertEquals(Integer.valueOf(1), submit.await().data);

        ApiResult<Integer> payResult = new ApiResult<>();
        api.queryPayResult(payResult);
        assertEquals(Integer.valueOf(0), payResult.await().data);

        ApiResult<String> order = new ApiResult<>();
        api.queryOrder("T1002", order);
        assertEquals("未支付", order.await().data);
        assertEquals("T1002", Backend.params("/api/pay/order").get("orderid"));
    }

    @Test
    public void errorAnswerAndBackendDownReachOnFail() throws Exception {
        // An error answer reaches the result with the server's code and message.
        Backend.fail("/api/pay/list", 201, "请先登录");
        ApiResult<PayListModel> error = new ApiResult<>();
        api.getPayList(error);
        assertEquals(201, error.await().errCode);
        assertEquals("请先登录", error.msg);

        // With the backend stopped the call still completes, with errCode -1 and done set.
        Backend.stop();
        ApiResult<Integer> down = new ApiResult<>();
        api.queryPayResult(down);
        assertEquals(-1, down.await().errCode);
        assertTrue(down.done);
    }
}
