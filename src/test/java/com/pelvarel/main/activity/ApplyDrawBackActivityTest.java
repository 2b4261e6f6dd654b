/*
 * Opens an order's detail through the detail test's helper, taps its apply-cancel control and
 * checks the refund screen that follows. A filled reason goes to the server with the order's id
 * and number, and the server's message is shown as a toast. An empty reason is stopped on the
 * device with the hint text, and nothing is sent.
 */
package com.pelvarel.main.activity;

import android.widget.EditText;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J62: a refund is asked for a paid order from its detail page, with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDrawBackActivityTest extends AppServerTest {
    private ApplyDrawBackActivity apply;

    @Before
    public void openTheApplication() {
        // The order that ShopMallOrderDetailActivityTest.open builds supplies the order_id and
        // order_num that the refund request must echo.
        ShopMallOrderDetailActivity detail = ShopMallOrderDetailActivityTest.open(2);
        detail.findViewById(R.id.txt_apply_cancle).performClick();
        apply = next(detail, ApplyDrawBackActivity.class);
    }

    @Test
    public void theRefundIsAskedWithItsReason() {
        // The reply is registered only in this test, so the empty-reason test has none. There the
        // request must never be made.
        server.put(Constants.APPLY_DRAWBACK, "{\"code\":0,\"msg\":\"submitted\"}");
        ((EditText) apply.findViewById(R.id.et_reason)).setText("wrong size");
        apply.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(apply::isFinishing));
        assertEquals("31", server.last(Constants.APPLY_DRAWBACK).form.get("order_id"));
        assertEquals("N31", server.last(Constants.APPLY_DRAWBACK).form.get("order_num"));
        assertEquals("wrong size", server.last(Constants.APPLY_DRAWBACK).form.get("drawback_reason"));
        // The toast shows the msg field of the server's reply, not a fixed string.
        assertEquals("submitted", toast());
    }

    @Test
    public void aRefundWithoutAReasonIsNotSent() {
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals(apply.getString(R.string.mall_drawback_hint), toast());
        assertNull(server.last(Constants.APPLY_DRAWBACK));
    }
}
