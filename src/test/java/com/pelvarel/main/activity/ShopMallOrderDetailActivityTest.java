/*
 * Tests the mall order detail screen. The screen is opened with an order bean in its extras and
 * completed by a detail request that supplies the remark, address and goods. The static open
 * helper logs in, stubs the detail answer and builds the screen for any status, returning only
 * once the answer has been applied; ServiceActivityTest reuses it. A status 3 order must show its
 * address and totals and only the receipt and logistics actions. Confirming receipt posts the
 * order id, changes the status text and hides the confirm button.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.google.gson.Gson;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.OrderDetailBean;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J59 an order's detail; J60 confirming its receipt there. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallOrderDetailActivityTest extends AppServerTest {
    /**
     * One goods line, used by both the detail answer and the order bean so that both describe the
     * same order.
     */
    private static final String GOODS = "[{\"goods_id\":\"77\",\"goods_name\":\"Green tea\",\"price\":\"19.90\",\"num\":\"1\","
            + "\"allprice\":\"24.90\",\"is_gift_goods\":\"N\",\"all_give_point\":\"0\"}]";

    /** Opens an order of the given status as its row in the order list does, once its detail came. */
    static ShopMallOrderDetailActivity open(int status) {
        MeLogin.logIn();
        // Cleared before the screen is built, so the last() check below sees only this screen's
        // detail request.
        server.requests.clear();
        // The detail answer supplies the remark, which the bean lacks, and repeats the consignee
        // and address.
        server.put(Constants.GET_ORDER_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"orderMsg\":{\"remark\":\"no sugar\",\"you\":5,"
                + "\"consignee\":\"Ann\",\"contact_number\":\"13800000000\",\"address\":\"深圳市科技园1号\",\"detail\":" + GOODS + "}}}");
        // Gson builds the bean from JSON the way a list answer would. The status passed in is the
        // only field that varies between callers, and shop_id 3 is what ServiceActivityTest
        // expects to be sent.
        OrderDetailBean order = new Gson().fromJson("{\"id\":\"31\",\"order_num\":\"N31\",\"status\":" + status + ",\"shop_name\":\"Tea House\","
                + "\"shop_id\":3,\"allprice\":\"24.90\",\"express_number\":\"SF100\",\"logistics\":\"SF\",\"consignee\":\"Ann\","
                + "\"contact_number\":\"13800000000\",\"address\":\"深圳市科技园1号\",\"create_time\":\"2024-05-01\",\"detail\":" + GOODS + "}",
                OrderDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMallOrderDetailActivity.class).putExtra("order", order);
        ShopMallOrderDetailActivity detail = Robolectric.buildActivity(ShopMallOrderDetailActivity.class, intent).setup().get();
        TextView remark = detail.findViewById(R.id.txt_remark);
        // The remark appears only once the detail answer has been applied, so seeing it means the
        // screen is ready.
        assertTrue(waitFor(() -> "no sugar".contentEquals(remark.getText())));
        // The bean's id, 31, goes out as order_id.
        assertEquals("31", server.last(Constants.GET_ORDER_DETAIL).form.get("order_id"));
        return detail;
    }

    private WordStr words;

    @Before
    public void words() {
        words = APP.getInstance().getWordStr();
    }

    @Test
    public void aShippedOrderShowsItsAddressTotalsAndOnlyItsActions() {
        ShopMallOrderDetailActivity detail = open(3);
        assertEquals(words.mall_order_17, ((TextView) detail.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(words.mall_order_43 + "深圳市科技园1号", ((TextView) detail.findViewById(R.id.txt_address)).getText().toString());
        // The unit price is expected as 19.9 although the stub sends 19.90, while the total keeps
        // the 24.90 string as sent.
        assertEquals(words.unit_amount + "19.9", ((TextView) detail.findViewById(R.id.txt_price)).getText().toString());
        assertEquals(words.unit_amount + "24.90", ((TextView) detail.findViewById(R.id.txt_total_price)).getText().toString());
        assertEquals("N31", ((TextView) detail.findViewById(R.id.txt_order_num)).getText().toString());
        // For status 3 only receipt and logistics stay visible; pay and cancel are hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_ok_shouhuo).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_wuliu).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txt_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txt_cancle).getVisibility());
    }

    @Test
    public void confirmingTheReceiptMarksTheOrderReceived() {
        // Stubbed before opening, since the helper clears only recorded requests and leaves stubs
        // in place.
        server.put(Constants.CONFIRM_ORDER, "{\"code\":0,\"msg\":\"\"}");
        ShopMallOrderDetailActivity detail = open(3);
        detail.findViewById(R.id.txt_ok_shouhuo).performClick();
        // The confirm button opens a dialog, and the test taps its mall_order_23 choice.
        MallDialogs.tap(words.mall_order_23);
        TextView status = detail.findViewById(R.id.txt_status);
        // Once the confirm answer arrives, the status text becomes order_16.
        assertTrue(waitFor(() -> words.order_16.contentEquals(status.getText())));
        assertEquals("31", server.last(Constants.CONFIRM_ORDER).form.get("order_id"));
        // A received order no longer offers the confirm action.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_ok_shouhuo).getVisibility());
    }
}
