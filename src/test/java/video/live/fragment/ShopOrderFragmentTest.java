/*
 * Checks the seller's tab of MyShopMallOrderActivity, the ShopOrderFragment that lists the
 * logged-in user's shop orders by status. openShopTab builds the activity with type "1", taps the
 * tab captioned mall_order_3 and returns the fragment found in the fragment manager. The server
 * inherited from AppServerTest answers GET_USER_ORDER_LIST with a put response and records each
 * request. shops() picks the newest such request that has type 1, so the buyer's tab, which loads
 * as well, never confuses the checks. Tests tap the status tabs, then check the status sent and
 * the rows shown.
 */
package video.live.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.MyShopMallOrderActivity;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AppServer;

import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J88: the orders of my shop, the seller's tab of my mall orders, by status. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderFragmentTest extends AppServerTest {
    /**
     * The %d is filled by String.format with the order's status, so each test puts the status it
     * expects back. There is one order of one shop with one detail line.
     */
    private static final String ORDERS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"41\",\"order_num\":\"N41\",\"status\":%d,"
            + "\"shop_name\":\"My Tea Shop\",\"shop_id\":3,\"allprice\":\"24.90\",\"you\":5,\"is_gift_goods\":\"N\","
            + "\"detail\":[{\"goods_id\":\"77\",\"goods_name\":\"Green tea\",\"price\":\"19.90\",\"num\":\"1\",\"is_gift_goods\":\"N\"}]}]}}";
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private MyShopMallOrderActivity screen;

    @Before
    public void logIn() {
        MeLogin.logIn();
        // Clears the login's traffic so shops() sees only this screen's requests.
        server.requests.clear();
    }

    /** Opens my mall orders as the My page's tools do, then taps the shop's tab. */
    private Fragment openShopTab() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments are attached before the tab is tapped.
        screen = Robolectric.buildActivity(MyShopMallOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopMallOrderActivity.class).putExtra("type", "1")).setup().get();
        // titled returns the container two levels above the caption text, the view that takes the
        // tap.
        titled(screen.findViewById(R.id.tabBar), wordStr.mall_order_3).performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The shop's orders are page 1 of the pager.
        assertEquals(1, pager.getCurrentItem());
        // The page is found by type because the fragment manager holds the buyer's page too.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ShopOrderFragment) return page;
        }
        throw new AssertionError("no shop orders tab");
    }

    /** The clickable title holding the given text. */
    private static View titled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last order-list request of the shop's orders (type=1; my own orders send no type). */
    private Map<String, String> shops() {
        // Walks from the newest request backward, so the last matching request wins. The put
        // constant ends with the recorded path, and type "1" separates shop requests from the
        // buyer's.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            AppServer.Request request = server.requests.get(i);
            if (Constants.GET_USER_ORDER_LIST.endsWith(request.path) && "1".equals(request.form.get("type"))) {
                return request.form;
            }
        }
        // Null until the shop tab has asked for its list, so callers wait for a non-null result
        // before reading it.
        return null;
    }

    @Test
    public void myShopsOrdersAreListedByTheStatusChosen() {
        server.put(Constants.GET_USER_ORDER_LIST, String.format(ORDERS, 0));
        Fragment shop = openShopTab();
        RecyclerView list = shop.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && shops() != null));
        // The first load asks for status 0.
        assertEquals("0", shops().get("status"));
        assertFalse(shop.getView().findViewById(R.id.tv_error).isShown());
        assertEquals("My Tea Shop", ((TextView) row(list, 0).findViewById(R.id.txt_shop_name)).getText().toString());

        server.put(Constants.GET_USER_ORDER_LIST, String.format(ORDERS, 2));
        // tv_3 sends status 2, and the returned order's row shows mall_order_16 as its status.
        shop.getView().findViewById(R.id.tv_3).performClick();
        assertTrue(waitFor(() -> "2".equals(shops().get("status"))));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && wordStr.mall_order_16.equals(((TextView) row(list, 0).findViewById(R.id.txt_status)).getText().toString())));

        // tv_5 sends status 6, so tab position and status value are not the same number.
        shop.getView().findViewById(R.id.tv_5).performClick();
        assertTrue(waitFor(() -> "6".equals(shops().get("status"))));
    }

    @Test
    public void aTabTappedWhileTheLastOneLoadsShowsItsOwnOrders() {
        server.put(Constants.GET_USER_ORDER_LIST, String.format(ORDERS, 0));
        Fragment shop = openShopTab();
        RecyclerView list = shop.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // tv_1 is tapped and only the main looper is idled, so its list may still be loading when
        // tv_3 is tapped. The final wait checks that the list ends with tv_3's status-2 order.
        shop.getView().findViewById(R.id.tv_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.put(Constants.GET_USER_ORDER_LIST, String.format(ORDERS, 2));
        shop.getView().findViewById(R.id.tv_3).performClick();
        assertTrue(waitFor(() -> "2".equals(shops().get("status")) && list.getAdapter().getItemCount() == 1
                && wordStr.mall_order_16.equals(((TextView) row(list, 0).findViewById(R.id.txt_status)).getText().toString())));
    }

    @Test
    public void aRefusedListShowsTheServersWord() {
        // A non-zero code with a msg should show that msg to the user.
        server.put(Constants.GET_USER_ORDER_LIST, "{\"code\":1,\"msg\":\"shop closed\"}");
        openShopTab();
        assertTrue(waitFor(() -> showed("shop closed")));
    }
}
