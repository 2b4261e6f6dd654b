/*
 * Drives the Taobao channel screen, which first fetches the top categories, shows them as tabs and
 * searches goods by the name of the selected category. The index extra picks the starting tab, so
 * index 1 searches the second category. Tapping tab 0 searches the first category, and a tapped
 * goods opens the promotion detail with its goods id. When the category request fails, the screen
 * shows the server's message, lists nothing and never searches.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.widget.indicator.MagicIndicator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J34: the Taobao channel, by category. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest extends AppServerTest {

    /**
     * Clears earlier requests and stubs both calls. The failure test overrides the category stub
     * before it builds its own screen.
     */
    @Before
    public void categories() {
        server.requests.clear();
        server.put(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"source\":\"tb\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"女装\"},{\"id\":\"2\",\"name\":\"男装\"}]}}");
        server.put(Constants.TAOBAO_GOODS_SEARCH_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"goodsId\":\"501\",\"title\":\"Shirt\",\"originalPrice\":59,\"actualPrice\":49}]}}");
    }

    @Test
    public void theCategoryTappedOnTheHomePageIsSearchedAndAGoodsOpensItsDetail() throws Exception {
        // An empty name extra leaves the category choice to the index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("title", "商品").putExtra("index", 1).putExtra("name", "");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The search sends its parameters as one JSON string in the json form field. Its keyWords
        // is the name of the category at index 1, 男装.
        assertEquals("男装", new JSONObject(server.last(Constants.TAOBAO_GOODS_SEARCH_URL).form.get("json")).getString("keyWords"));
        assertEquals("Shirt", ((TextView) row(list, 0).findViewById(R.id.title_child)).getText().toString().trim());

        // the other tab searches its own category
        ((MagicIndicator) shop.findViewById(R.id.magic_indicator)).getNavigator().getTitleContainer().getChildAt(0).performClick();
        // Two searches in all: the one made on opening and the one the tab tap made.
        assertTrue(waitFor(() -> server.requests.stream().filter(r -> r.path.contains("taobao_goods_search_url")).count() == 2));
        assertEquals("女装", new JSONObject(server.last(Constants.TAOBAO_GOODS_SEARCH_URL).form.get("json")).getString("keyWords"));

        // Both searches get the same stubbed answer, so row 0 is still the Shirt with id 501.
        row(list, 0).performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(PromotionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id from the search answer goes to the detail screen as num_iid.
        assertEquals("501", detail.getExtras().getString("num_iid"));
    }

    @Test
    public void aFailedCategoryListLeavesTheChannelEmptyAndSaysWhy() {
        server.put(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, "{\"code\":1,\"msg\":\"分类维护中\",\"data\":[]}");
        // Built without extras, as the category answer decides everything here.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertTrue(waitFor(() -> "分类维护中".equals(toast())));
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // last returns null when no request went to that path; without categories the screen is
        // expected never to search.
        assertEquals(null, server.last(Constants.TAOBAO_GOODS_SEARCH_URL));
    }
}
