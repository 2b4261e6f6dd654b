/*
 * Builds several list screens against canned list replies and checks each one's request, its rows
 * and where a tapped row leads. The same single-goods array feeds the first two lists, so each
 * should hold exactly one row whose item id reaches the detail intent's extras. The category case
 * checks only the keyword inside the search request's JSON. The failure case checks that a
 * non-zero code shows the server's message and leaves the list empty.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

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

/** J35: the themed lists (free shipping, rankings, super categories). */
@RunWith(RobolectricTestRunner.class)
public class BaoYouActivityTest extends AppServerTest {

    /**
     * One goods with item id 601. A list that renders it has a count of one, and a tapped row
     * passes 601 on as num_iid.
     */
    private static final String GOODS = "[{\"itemid\":\"601\",\"itemtitle\":\"Socks\",\"itemprice\":\"19.9\",\"itemendprice\":\"9.9\",\"couponmoney\":\"10\"}]";

    @Test
    public void theListOfTheGridsTypeIsShownAndAGoodsOpensItsTaobaoDetail() {
        server.put(Constants.BAOYOU_GOODS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":" + GOODS + "}");
        // The type extra is sent on unchanged as the list request's type field, as the assertion
        // below checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoYouActivity.class).putExtra("type", "20");
        BaoYouActivity baoYou = Robolectric.buildActivity(BaoYouActivity.class, intent).setup().get();
        RecyclerView list = baoYou.findViewById(R.id.recyclerView);
        // The reply arrives asynchronously, so the count is waited for rather than read once.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("20", server.last(Constants.BAOYOU_GOODS_LIST).form.get("type"));

        row(list, 0).performClick();
        // Robolectric records started intents instead of opening screens, so the detail is checked
        // through the recorded intent's component and extras.
        Intent detail = shadowOf(baoYou).getNextStartedActivity();
        assertEquals(PromotionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getExtras().getString("num_iid"));
    }

    @Test
    public void theCommissionRankOpensATaobaoDetailFromItsRow() {
        server.put(Constants.COMMISSION_PHB_LIST, "{\"code\":0,\"msg\":\"\",\"data\":" + GOODS + "}");
        CommissionPhbActivity rank = Robolectric.buildActivity(CommissionPhbActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        row(list, 0).performClick();
        assertEquals("601", shadowOf(rank).getNextStartedActivity().getExtras().getString("num_iid"));
    }

    @Test
    public void aSuperCategoryPageSearchesTaobaoForItsName() throws Exception {
        server.put(Constants.TAOBAO_GOODS_SEARCH_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goodsId\":\"502\",\"title\":\"Skirt\"}]}}");
        ChaoJiActivity chaoJi = Robolectric.buildActivity(ChaoJiActivity.class).setup().get();
        assertTrue(waitFor(() -> server.last(Constants.TAOBAO_GOODS_SEARCH_URL) != null));
        // The search parameters travel as one JSON string in the json form field. Parsing it lets
        // keyWords be checked whatever the key order.
        assertEquals("综合", new org.json.JSONObject(server.last(Constants.TAOBAO_GOODS_SEARCH_URL).form.get("json")).getString("keyWords"));
    }

    @Test
    public void aFailedListSaysWhy() {
        // Code 1 marks failure: the msg must appear as a toast while the adapter stays empty.
        server.put(Constants.PHB_GOODS_LIST, "{\"code\":1,\"msg\":\"榜单更新中\",\"data\":[]}");
        PHBActivity rank = Robolectric.buildActivity(PHBActivity.class).setup().get();
        assertTrue(waitFor(() -> "榜单更新中".equals(toast())));
        assertEquals(0, ((RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
