/*
 * Runs the buying paths from a self-mall goods page: adding to the cart, refusing a goods that
 * lacks a shop, and buying now through the order page. Buy now is paid with the balance, WeChat or
 * PayPal. Setup opens one goods with shop 3 and a cart count of 1. buyNowAndPay stubs the address,
 * points, order and pay replies, starts the order page from the intent the detail page fired, and
 * picks a row of the pay sheet. The tests then check the forms sent to the order and pay calls and
 * which screen comes next.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J50 add to cart and J54 buy now (paid with the balance or WeChat, J56, or PayPal, J57) from a self-mall goods page. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailsBuyTest extends AppServerTest {
    /**
     * One default address, id 5, consignee Ann; the cart test reuses it.
     */
    static final String ADDRESSES = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"5\",\"consignee\":\"Ann\","
            + "\"contact_number\":\"13800000000\",\"province\":\"广东省\",\"city\":\"深圳市\",\"county\":\"南山区\","
            + "\"detail_address\":\"科技园1号\",\"is_default\":\"Y\"}]}}";

    private MallGoodsDetailsActivity detail;

    @Before
    public void openTheGoods() {
        MeLogin.logIn();
        server.requests.clear();
        // This goods has shop_id and shopInfo, which the goods in goodsThatCannotBeOrderedSayIt
        // lacks. cart_num 1 is the badge before any add.
        server.put(Constants.SELF_GOODS_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"cart_num\":1,\"goodsMsg\":{\"goods_id\":\"77\","
                + "\"goods_name\":\"Green tea\",\"price\":\"19.90\",\"old_price\":\"29.90\",\"postage\":\"5\",\"inventory\":9,"
                + "\"shop_id\":3,\"shopInfo\":{\"id\":\"3\",\"logo\":\"\",\"merchname\":\"Tea House\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailsActivity.class).putExtra("goods_id", "77");
        detail = Robolectric.buildActivity(MallGoodsDetailsActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.title_tv);
        // Waiting for the name makes sure the detail reply is on screen before the tests tap.
        assertTrue(waitFor(() -> "Green tea".contentEquals(name.getText())));
    }

    @Test
    public void addingToTheCartSendsTheGoodsAndRaisesTheCartBadge() {
        server.put(Constants.ADD_TO_SHOP_CAR, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cart_num\":2}}");
        // Without specs, the cart button adds one goods at once and opens no sheet.
        detail.findViewById(R.id.tv_car).performClick();
        TextView badge = detail.findViewById(R.id.rtv_amount);
        // The badge moves from 1 to 2, the cart_num in the add reply.
        assertTrue(waitFor(() -> "2".contentEquals(badge.getText())));
        assertEquals("77", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_id"));
        assertEquals("1", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_num"));
    }

    @Test
    public void goodsThatCannotBeOrderedSayIt() {
        // No shop_id, shopInfo or postage, unlike the goods in setup.
        server.put(Constants.SELF_GOODS_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"goodsMsg\":{\"goods_id\":\"78\","
                + "\"goods_name\":\"Black tea\",\"price\":\"9.90\",\"old_price\":\"12.90\",\"inventory\":3}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailsActivity.class).putExtra("goods_id", "78");
        MallGoodsDetailsActivity shopless = Robolectric.buildActivity(MallGoodsDetailsActivity.class, intent).setup().get();
        TextView name = shopless.findViewById(R.id.title_tv);
        assertTrue(waitFor(() -> "Black tea".contentEquals(name.getText())));
        shopless.findViewById(R.id.txt_buy).performClick();
        // Buy now stops at a system_error toast and opens no order page.
        assertEquals(APP.getInstance().getWordStr().system_error, toast());
        assertNull(shadowOf(shopless).getNextStartedActivity());
    }

    /** Buy now: the order page for my default address, paid with the method at the given row of the pay sheet. */
    private ActivityController<BuyGoodsActivity> buyNowAndPay(int payRow, String payParameters) {
        server.put(Constants.ADDRESSLIST, ADDRESSES);
        // Zero points are held here, unlike the 200 in the cart test.
        server.put(Constants.GET_POINT_MSG, "{\"code\":0,\"msg\":\"\",\"data\":{\"point\":\"0\",\"point_value\":\"0.01\"}}");
        server.put(Constants.MALL_BUY_GOODS, "{\"code\":0,\"msg\":\"\",\"data\":{\"order_id\":\"O9\",\"allprice\":\"24.90\"}}");
        // payParameters is pasted inside a JSON string, so callers pass it already escaped.
        server.put(Constants.GET_ORDER_FORM, "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_parameters\":\"" + payParameters + "\"}}");
        detail.findViewById(R.id.txt_buy).performClick();
        // Robolectric only records the started intent, so the order page is built from it here.
        // The controller is returned so that a test can pause and resume the page.
        ActivityController<BuyGoodsActivity> buying = Robolectric.buildActivity(BuyGoodsActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        BuyGoodsActivity buy = buying.get();
        TextView consignee = buy.findViewById(R.id.txt_name);
        // The consignee shows once the address list reply is applied.
        assertTrue(waitFor(() -> consignee.getText().toString().startsWith("Ann")));

        buy.findViewById(R.id.btn_pay).performClick();
        // payRow picks a row of the pay sheet: 0 is the balance, 1 is WeChat and 5 is PayPal in
        // these tests.
        MallDialogs.pay(buy, payRow);
        return buying;
    }

    @Test
    public void buyingNowMakesTheOrderAndPaysItWithTheBalance() {
        BuyGoodsActivity buy = buyNowAndPay(0, "").get();
        // Paying with the balance ends the order page.
        assertTrue(waitFor(() -> server.last(Constants.GET_ORDER_FORM) != null && buy.isFinishing()));
        assertEquals("77", server.last(Constants.MALL_BUY_GOODS).form.get("goods_id"));
        // The order call sends the goods and the default address 5.
        assertEquals("5", server.last(Constants.MALL_BUY_GOODS).form.get("address_id"));
        assertEquals("O9", server.last(Constants.GET_ORDER_FORM).form.get("order_id"));
        // The pay call sends the order id from the order reply and names the method.
        assertEquals("balance", server.last(Constants.GET_ORDER_FORM).form.get("pay_method"));
        next(buy, GoodsPaySuccrsActivity.class);
    }

    @Test
    public void aWeChatPaymentOpensTheResultOnceWeChatSaysItIsPaid() {
        // A WeChat API with a test app id is put in the app's static field before paying.
        PelvaRelApp.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx-test", true);
        // Escaped twice: once for Java, and once so the object can sit inside the pay_parameters
        // string.
        ActivityController<BuyGoodsActivity> buying = buyNowAndPay(1, "{\\\"appid\\\":\\\"wx-test\\\",\\\"package\\\":\\\"Sign=WXPay\\\"}");
        assertTrue(waitFor(() -> server.last(Constants.GET_ORDER_FORM) != null));
        assertEquals("wxpay", server.last(Constants.GET_ORDER_FORM).form.get("pay_method"));
        // The order page is paused as if WeChat were in front, and the result is delivered while
        // it is paused.
        buying.pause();

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK reply is passed to the WeChat result screen's onResp.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        buying.resume();
        // The order page is checked for finishing only after it resumes; it must then have opened
        // the paid screen.
        assertTrue(buying.get().isFinishing());
        next(buying.get(), GoodsPaySuccrsActivity.class);
    }

    @Test
    public void payPalPaysOnItsOwnPage() {
        // The PayPal order reply carries the page to pay on.
        server.put(Constants.PAYPAI_ORDER_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"payUrl\":\"https://pay.example/O9\"}}");
        BuyGoodsActivity buy = buyNowAndPay(5, "").get();
        // The intent is peeked first, so the wait does not use up the intent that is read next.
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Intent page = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/O9", page.getStringExtra("url"));
        // The PayPal request names its method paypal.
        assertEquals("paypal", server.last(Constants.PAYPAI_ORDER_URL).form.get("method"));
    }
}
