/*
 * Checks paying an unpaid order from PayOrderMoneyActivity, which the @Before step reaches through
 * ShopMallOrderDetailActivityTest.open(1) and that page's pay button. Each test registers a
 * GET_ORDER_FORM reply, clicks btn_pay and answers the payment dialog with MallDialogs.pay(pay,
 * 0). It then checks one of two outcomes: the screen finishes and GoodsPaySuccrsActivity starts,
 * or the server's msg is toasted and the screen stays open.
 */
package com.pelvarel.main.activity;

import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J61: an unpaid order is paid later from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderMoneyActivityTest extends AppServerTest {
    private WordStr words;
    private PayOrderMoneyActivity pay;

    /**
     * Runs before each test, so both start on the same payment screen. Checking the order number
     * N31 and the 24.9 amount here makes a test fail early if the detail page opened some other
     * order.
     */
    @Before
    public void openThePayment() {
        words = APP.getInstance().getWordStr();
        ShopMallOrderDetailActivity detail = ShopMallOrderDetailActivityTest.open(1);
        detail.findViewById(R.id.txt_pay).performClick();
        pay = next(detail, PayOrderMoneyActivity.class);
        assertEquals(words.order_12 + "N31", ((TextView) pay.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(words.order_str11 + words.unit_amount + "24.9", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theOrderIsPaidWithTheBalance() {
        server.put(Constants.GET_ORDER_FORM, "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_parameters\":\"\"}}");
        pay.findViewById(R.id.btn_pay).performClick();
        MallDialogs.pay(pay, 0);
        // Success shows as the activity finishing. The request must then carry order_id 31 and
        // pay_method balance, which is the method expected for dialog choice 0.
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("31", server.last(Constants.GET_ORDER_FORM).form.get("order_id"));
        assertEquals("balance", server.last(Constants.GET_ORDER_FORM).form.get("pay_method"));
        next(pay, GoodsPaySuccrsActivity.class);
    }

    @Test
    public void aRefusedPaymentKeepsTheUserHere() {
        server.put(Constants.GET_ORDER_FORM, "{\"code\":1,\"msg\":\"balance too low\"}");
        pay.findViewById(R.id.btn_pay).performClick();
        MallDialogs.pay(pay, 0);
        assertTrue(waitFor(() -> "balance too low".equals(toast())));
        // A non-zero code must show the server's msg exactly as sent and leave the activity
        // running.
        assertFalse(pay.isFinishing());
    }
}
