/*
 * Tests the PddActivity goods list and its hand-off to PddDetailsActivity, logged in and against
 * canned server replies. The first test opens the list at index 2 and checks that the search
 * keyword is taken from the category list. The second uses an empty category list and checks how a
 * goods without a coupon is priced, both in its row and on its detail page.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J34: the PDD channel; J42: a PDD goods' detail. */
@RunWith(RobolectricTestRunner.class)
public class PddActivityTest extends AppServerTest {

    @Test
    public void theHomeCategoryIsSearchedOnPddAndAGoodsOpensItsDetail() throws Exception {
        MeLogin.logIn();
        server.put(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"source\":\"pdd\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"食品\"},{\"id\":\"2\",\"name\":\"数码\"}]}}");
        server.put(Constants.SHOP_SEARCH_PDD, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"901\",\"goods_name\":\"Tea\","
                + "\"mall_name\":\"Tea shop\",\"min_group_price\":\"1990\",\"min_normal_price\":\"2990\",\"coupon_discount\":\"500\",\"commission\":\"1.2\",\"sales_tip\":\"10\"}]}}");
        // the home page's second category: the "精选" tab comes first
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddActivity.class).putExtra("index", 2);
        // Trace: the tabs are the extra tab, then 食品, then 数码, so index 2 picks 数码, and that name
        // must be the keyword of the search request.
        PddActivity pdd = Robolectric.buildActivity(PddActivity.class, intent).setup().get();
        RecyclerView list = pdd.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The search parameters travel as a single JSON string in the json form field, so the
        // field is parsed before keyword is read.
        assertEquals("数码", new JSONObject(server.last(Constants.SHOP_SEARCH_PDD).form.get("json")).getString("keyword"));

        // Clicking the first row must launch PddDetailsActivity. next builds that activity so its
        // title and shop name can be read from the reply's goods_name and mall_name.
        row(list, 0).performClick();
        PddDetailsActivity detail = next(pdd, PddDetailsActivity.class);
        assertEquals("Tea", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Tea shop", ((TextView) detail.findViewById(R.id.store_name_tv)).getText().toString());
    }

    @Test
    public void aGoodsWithoutACouponIsListedAndOpensAtItsGroupPrice() {
        MeLogin.logIn();
        server.put(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"source\":\"pdd\",\"list\":[]}}");
        server.put(Constants.SHOP_SEARCH_PDD, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"902\",\"goods_name\":\"Mug\","
                + "\"mall_name\":\"Mug shop\",\"min_group_price\":\"1990\",\"min_normal_price\":\"2990\",\"coupon_discount\":\"\",\"commission\":\"1.2\",\"sales_tip\":\"10\"}]}}");
        PddActivity pdd = Robolectric.buildActivity(PddActivity.class).setup().get();
        RecyclerView list = pdd.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Trace: min_group_price 1990 divided by 100 gives 19.90. With coupon_discount empty
        // nothing is taken off, so both the row's tx2 and the detail's after_coupon_tv must show
        // 19.90.
        assertEquals("19.90", ((TextView) row(list, 0).findViewById(R.id.tx2)).getText().toString());

        row(list, 0).performClick();
        PddDetailsActivity detail = next(pdd, PddDetailsActivity.class);
        assertEquals("19.90", ((TextView) detail.findViewById(R.id.after_coupon_tv)).getText().toString());
    }
}
