/*
 * Builds ShowWindowAct for user 9 against a staged showcase answer and follows what it shows. The
 * header shows name and intro, and a two-page pager has ShopWindowFragment on its first page
 * listing the goods. Sort tabs resend the request with a sort key, and a goods tap records a
 * browse and starts the goods details screen. A second test checks how a coupon amount of "0.00"
 * is shown.
 */
package video.live.activity;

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
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Idle;
import video.live.fragment.ShopWindowFragment;

import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J65: a user's showcase, as their homepage opens it, and a goods opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ShowWindowActTest extends AppServerTest {

    @Test
    public void theHeaderAndTheShowcaseGoodsOfTheUserAreShown() {
        MeLogin.logIn();
        WordStr words = APP.getInstance().getWordStr();
        server.put(Constants.GET_SHOW_WINDOW, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"user_id\":\"9\",\"nickname\":\"Bob\","
                + "\"avatar\":\"\",\"desc1\":\"Fresh tea\",\"shop\":1,\"merchant\":0,\"total_num\":\"1\",\"shop_num\":0},"
                + "\"glist\":[{\"goods_id\":\"77\",\"goods_name\":\"Green tea\",\"price\":\"19.90\",\"old_price\":\"29.90\",\"from\":\"self\",\"coupon_amount\":\"0\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWindowAct.class).putExtra("userId", "9");
        ShowWindowAct window = Robolectric.buildActivity(ShowWindowAct.class, intent).setup().get();
        TextView name = window.findViewById(R.id.tvName);
        // The name view shows the nickname followed by merchandise_window_1; contentEquals is used
        // because getText returns a CharSequence.
        assertTrue(waitFor(() -> ("Bob" + words.merchandise_window_1).contentEquals(name.getText())));
        assertEquals(words.merchandise_window_2 + "Fresh tea", ((TextView) window.findViewById(R.id.tv_jianjie)).getText().toString());
        // The userId extra goes out as view_id in the json form field.
        assertTrue(server.last(Constants.GET_SHOW_WINDOW).form.get("json").contains("\"view_id\":\"9\""));

        ViewPager pages = window.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // The first page must be the ShopWindowFragment, whose view holds the goods list checked
        // below.
        Fragment showcase = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        assertTrue(showcase instanceof ShopWindowFragment);
        RecyclerView goods = showcase.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 1));
        assertEquals("Green tea", ((TextView) row(goods, 0).findViewById(R.id.tvGoodsName)).getText().toString());
        // A sort tab reloads the showcase with the key its label reads: 价格 by price, 销量 by sales.
        TextView price = showcase.getView().findViewById(R.id.tv_one), sales = showcase.getView().findViewById(R.id.tv_two);
        assertEquals(words.merchandise_window_7, price.getText().toString());
        price.performClick();
        // The price tab resends the request with sort price_desc; the same staged answer comes
        // back, so the list still holds one goods.
        assertTrue(waitFor(() -> server.last(Constants.GET_SHOW_WINDOW).form.get("json").contains("\"sort\":\"price_desc\"")));
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 1));
        Idle.settle(); // the price answer ends its refresh, so the next tab can start one
        assertEquals(words.merchandise_window_6, sales.getText().toString());
        sales.performClick();
        // The sales tab sends sort sales_desc, and the reload again ends with the one staged
        // goods.
        assertTrue(waitFor(() -> server.last(Constants.GET_SHOW_WINDOW).form.get("json").contains("\"sort\":\"sales_desc\"")));
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 1));

        server.put(Constants.ADD_USER_BROWSE, "{\"code\":0,\"msg\":\"\"}");
        row(goods, 0).performClick();
        // A goods tap first sends a browse record; settling lets its answer be handled before the
        // started details screen is read.
        assertTrue(waitFor(() -> server.last(Constants.ADD_USER_BROWSE) != null));
        Idle.settle();
        assertEquals(MallGoodsDetailsActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        // Opening the details leaves the showcase list unchanged.
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void aGoodsWithADecimalZeroCouponShowsNoCoupon() {
        MeLogin.logIn();
        // The goods carries coupon_amount "0.00", which must be treated like zero.
        server.put(Constants.GET_SHOW_WINDOW, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"user_id\":\"9\",\"nickname\":\"Bob\",\"shop\":0,\"merchant\":0,"
                + "\"total_num\":\"1\"},\"glist\":[{\"goods_id\":\"78\",\"goods_name\":\"Oolong\",\"price\":\"9.90\",\"from\":\"tb\",\"coupon_amount\":\"0.00\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWindowAct.class).putExtra("userId", "9");
        ShowWindowAct window = Robolectric.buildActivity(ShowWindowAct.class, intent).setup().get();
        ViewPager pages = window.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        RecyclerView goods = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 1));
        // INVISIBLE rather than GONE, so the coupon view keeps its place in the row while showing
        // nothing.
        assertEquals(View.INVISIBLE, row(goods, 0).findViewById(R.id.tvJuan).getVisibility());
    }
}
