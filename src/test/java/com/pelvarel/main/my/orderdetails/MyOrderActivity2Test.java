/*
 * Robolectric tests of the commission and goods order lists. setUp logs in, enables the self and
 * tb platforms and queues one self order. Each test waits for the list to fill and then clicks a
 * status tab or searches by order number. It checks the order_status or order_sn form field of the
 * latest list request. The PDD test switches to the pdd platform alone and reads the PDD order
 * endpoint instead.
 */
package com.pelvarel.main.my.orderdetails;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.live.activity.OrderSearchActivity;

import static com.pelvarel.main.MeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J67 commission orders by status and by order number, J69 goods orders. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivity2Test extends AppServerTest {
    /**
     * One self order, S1, with order_status "2"; every test that uses the self endpoint gets this
     * reply.
     */
    private static final String ORDERS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"order_sn\":\"S1\",\"goods_name\":\"Cup\","
            + "\"goods_img\":\"\",\"order_status\":\"2\",\"pay_price\":\"10.00\",\"commission\":\"1.00\",\"create_time\":\"2024-05-01\"}]}}";

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
        Constants.platform_system("self,tb");
        server.put(Constants.SELF_ORDER_LIST, ORDERS);
    }

    /**
     * Both the order list screen and the order search screen keep their rows in recyclerView_self,
     * so this one helper counts rows on either screen.
     */
    private static int rows(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_self);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void myOrdersAreListedFilteredByStatusAndSearchedByNumber() {
        MyOrderActivity2 orders = Robolectric.buildActivity(MyOrderActivity2.class).setup().get();
        assertTrue(waitFor(() -> rows(orders) == 1));
        assertFalse(orders.findViewById(R.id.tv_empty_title).isShown());
        // The first load sends type "1" and an empty order_status, meaning no status filter.
        assertEquals("1", server.last(Constants.SELF_ORDER_LIST).form.get("type"));
        assertEquals("", server.last(Constants.SELF_ORDER_LIST).form.get("order_status"));

        // The tv_payment tab must reload the list with order_status "2".
        orders.findViewById(R.id.tv_payment).performClick();
        assertTrue(waitFor(() -> "2".equals(server.last(Constants.SELF_ORDER_LIST).form.get("order_status"))));

        orders.findViewById(R.id.tv_search).performClick();
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        EditText number = search.findViewById(R.id.et_search);
        number.setText("S1");
        number.requestFocus();
        // Sets the focus on the shadow too, so the screen's search action finds the field as the
        // current focus.
        shadowOf(search).setCurrentFocus(number);
        // Sends the keyboard search action directly, as pressing search on the keyboard would.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> rows(search) == 1));
        assertFalse(search.findViewById(R.id.tv_empty_title).isShown());
        // The search uses the same self endpoint, with the typed number as order_sn.
        assertEquals("S1", server.last(Constants.SELF_ORDER_LIST).form.get("order_sn"));
    }

    @Test
    public void withPddAloneThePddOrdersAreListedAndSearched() {
        // With pdd as the only platform, the title changes to order_2 and only the PDD list is
        // requested.
        Constants.platform_system("pdd");
        server.put(Constants.GET_PDD_ORDER, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"order_sn\":\"P1\",\"goods_name\":\"Tea\","
                + "\"order_status\":\"0\",\"order_create_time\":\"1714521600\",\"order_amount\":\"990\",\"promotion_amount\":\"99\"}]}}");
        MyOrderActivity2 orders = Robolectric.buildActivity(MyOrderActivity2.class).setup().get();
        assertEquals(APP.getInstance().getWordStr().order_2, ((TextView) orders.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(waitFor(() -> ((RecyclerView) orders.findViewById(R.id.recyclerView_pdd)).getAdapter().getItemCount() == 1));
        // No self order request may be sent when self is not an active platform.
        assertNull(server.last(Constants.SELF_ORDER_LIST));

        orders.findViewById(R.id.tv_search).performClick();
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        EditText number = search.findViewById(R.id.et_search);
        number.setText("P1");
        shadowOf(search).setCurrentFocus(number);
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The PDD search goes to GET_PDD_ORDER with the typed number as order_sn.
        assertTrue(waitFor(() -> "P1".equals(server.last(Constants.GET_PDD_ORDER).form.get("order_sn"))));
    }

    @Test
    public void goodsOrdersAreListedByTheSameFilters() {
        // The goods order screen uses the same self endpoint and list id, so the reply from setUp
        // fills it too.
        CommerceOrderActivity orders = Robolectric.buildActivity(CommerceOrderActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(orders) == 1));
        orders.findViewById(R.id.tv_invalid).performClick();
        // The tv_invalid tab must request order_status "7".
        assertTrue(waitFor(() -> "7".equals(server.last(Constants.SELF_ORDER_LIST).form.get("order_status"))));
    }
}
