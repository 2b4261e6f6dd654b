/*
 * Opens the mall-orders screen with a type extra. It checks the orders each tab asks for and
 * shows, the row actions for cancelling and deleting, and paging after a failed next page.
 * orders(status) builds a reply with one order at the given status. open finds the self-order
 * fragment and waits for its rows and its request. mine picks out the last order-list request made
 * without a type field.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.MyOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AppServer;
import video.live.fragment.SelfOrderFragment;

import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.toast;
import static com.pelvarel.main.fragments.HomeFragmentTest.dragUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J58 my mall orders by status; J60 cancelling and deleting an order from its row. */
@RunWith(RobolectricTestRunner.class)
public class MyShopMallOrderActivityTest extends AppServerTest {
    /**
     * status is pasted in as a bare number. The order's id 31, not its number N31, is what cancel
     * and delete send.
     */
    static String orders(int status) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"31\",\"order_num\":\"N31\",\"status\":" + status + ","
                + "\"shop_name\":\"Tea House\",\"shop_id\":3,\"allprice\":\"24.90\",\"you\":5,\"is_gift_goods\":\"N\","
                + "\"detail\":[{\"goods_id\":\"77\",\"goods_name\":\"Green tea\",\"price\":\"19.90\",\"num\":\"1\",\"is_gift_goods\":\"N\"}]}]}}";
    }

    private WordStr words;

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
        words = APP.getInstance().getWordStr();
    }

    /** Opens the orders as the My page's tools do ("type" = chip + 1) and waits for the rows. */
    private RecyclerView open(String type, int rows) {
        // The type extra is a string.
        MyShopMallOrderActivity screen = Robolectric.buildActivity(MyShopMallOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopMallOrderActivity.class).putExtra("type", type)).setup().get();
        Fragment self = null;
        // The screen may hold several fragments; the last SelfOrderFragment found is the one read.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SelfOrderFragment) self = page;
        }
        RecyclerView list = self.getView().findViewById(R.id.recyclerView);
        // Waits for the row count and for one of my order-list requests, so mine() is not null in
        // the test body.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == rows && mine() != null));
        return list;
    }

    /** The last order-list request of my own orders (the shop's orders tab sends type=1). */
    private Map<String, String> mine() {
        // Walks back from the newest request, so the latest match wins.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            AppServer.Request request = server.requests.get(i);
            // The constant is the full URL and the recorded path is its tail, hence endsWith. A
            // type field marks the shop's orders, which are skipped.
            if (Constants.GET_USER_ORDER_LIST.endsWith(request.path) && !request.form.containsKey("type")) {
                return request.form;
            }
        }
        // No order list of my own has been requested yet.
        return null;
    }

    @Test
    public void theUnpaidChipListsUnpaidOrdersWithTheirPayAndCancelButtons() {
        server.put(Constants.GET_USER_ORDER_LIST, orders(1));
        View order = row(open("1", 1), 0);
        assertEquals("1", mine().get("status"));
        // Each page asks for six orders.
        assertEquals("6", mine().get("per"));
        assertEquals("Tea House", ((TextView) order.findViewById(R.id.txt_shop_name)).getText().toString());
        // An unpaid order shows the mall_order_15 status, a pay button and no remove button.
        assertEquals(words.mall_order_15, ((TextView) order.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.txt_pay).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.txt_remove).getVisibility());
    }

    @Test
    public void aCancelledOrderLeavesTheList() {
        server.put(Constants.GET_USER_ORDER_LIST, orders(1));
        server.put(Constants.CANCLE_MALL_ORDER, "{\"code\":0,\"msg\":\"cancelled\"}");
        RecyclerView list = open("1", 1);
        // The cancel button sits on the row; mall_order_27 is the confirming choice in the dialog
        // that follows.
        row(list, 0).findViewById(R.id.txt_cancle).performClick();
        MallDialogs.tap(words.mall_order_27);
        // The cancelled order is dropped from the list.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertEquals("31", server.last(Constants.CANCLE_MALL_ORDER).form.get("order_id"));
    }

    @Test
    public void aFinishedOrderIsDeletedAfterAsking() {
        server.put(Constants.GET_USER_ORDER_LIST, orders(4));
        server.put(Constants.DEO_ORDER, "{\"code\":0,\"msg\":\"deleted\"}");
        RecyclerView list = open("4", 1);
        // A finished order at status 4 offers remove; its dialog is confirmed with address_str_12.
        row(list, 0).findViewById(R.id.txt_remove).performClick();
        MallDialogs.tap(words.address_str_12);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertEquals("31", server.last(Constants.DEO_ORDER).form.get("order_id"));
    }

    @Test
    public void theAfterSaleScreenListsTheRefundsAskedFor() {
        server.put(Constants.GET_USER_ORDER_LIST, orders(6));
        MyShopMallOrderActivity screen = Robolectric.buildActivity(MyShopMallOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopMallOrderActivity.class).putExtra("type", "6")).setup().get();
        // Type 6 titles the screen mall_order_4 and puts a MyOrderFragment first, not the
        // self-order list.
        assertEquals(words.mall_order_4, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        assertTrue(first instanceof MyOrderFragment);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("6", server.last(Constants.GET_USER_ORDER_LIST).form.get("status"));
        // After-sale rows offer customer service.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.customer_service).getVisibility());
    }

    @Test
    public void openedWithoutATypeTheScreenShowsNoTabs() {
        MyShopMallOrderActivity screen = Robolectric.buildActivity(MyShopMallOrderActivity.class).setup().get();
        assertEquals(words.mall_order_1, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Without the type extra, the pager gets no pages at all.
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        server.put(Constants.GET_USER_ORDER_LIST, orders(6));
        MyShopMallOrderActivity screen = Robolectric.buildActivity(MyShopMallOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopMallOrderActivity.class).putExtra("type", "6")).setup().get();
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Lets the first load finish before the reply is swapped.
        settle();
        // A reply that is not JSON makes the next page fail.
        server.put(Constants.GET_USER_ORDER_LIST, "busy");
        // reaching the list's end asks for the next page
        list.scrollBy(0, 2000);
        // The failed page shows the raw reply as a toast, and it was page 2.
        assertTrue(waitFor(() -> "busy".equals(toast())));
        assertEquals("2", server.last(Constants.GET_USER_ORDER_LIST).form.get("p"));
        settle();
        server.put(Constants.GET_USER_ORDER_LIST, orders(6));
        // Pulling up tries again; the reply is one order again, so the list grows to 2.
        dragUp(first.getView().findViewById(R.id.refresh_layout));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The retry asks for page 2 again rather than page 3, so a failed page is not skipped.
        assertEquals("2", server.last(Constants.GET_USER_ORDER_LIST).form.get("p"));
    }

    @Test
    public void aRefusedListShowsTheServersWord() {
        server.put(Constants.GET_USER_ORDER_LIST, "{\"code\":1,\"msg\":\"please log in again\"}");
        open("2", 0);
        // A code other than 0 shows the server's msg as the toast.
        assertTrue(waitFor(() -> "please log in again".equals(toast())));
    }
}
