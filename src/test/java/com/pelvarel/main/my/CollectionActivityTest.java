/*
 * Robolectric tests of the favourites screen. Constants.platform_system sets which platform lists
 * and tabs the screen shows. Each test logs in, clears the recorded requests so server.last only
 * sees this test's calls, and queues list replies for the active platform. It then waits for the
 * adapter counts, deletes a row, and checks both the shrunken list and the goods_id of the delete
 * request.
 */
package com.pelvarel.main.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Idle;

import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J76 my favourites, J77 removing one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        // Clears requests made during login, so a null from server.last means this test sent no
        // such request.
        server.requests.clear();
        // Only the "tb" platform is active by default; single tests override it.
        Constants.platform_system("tb");
    }

    @Test
    public void aTaobaoFavouriteIsListedAndRemoved() {
        // Two Taobao items are queued; num_iid is the id that is expected back in the delete
        // request.
        server.put(Constants.MESSAGE_GOODSCOLLECT_GETCOLLECTLIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"num_iid\":\"111\",\"title\":\"Mug\",\"zk_final_price\":\"20\",\"coupon_amount\":\"5\",\"volume\":\"9\"},"
                + "{\"num_iid\":\"222\",\"title\":\"Pen\",\"zk_final_price\":\"3\",\"coupon_amount\":\"0\",\"volume\":\"1\"}]}}");
        server.put(Constants.MESSAGE_GOODSCOLLECT_CANCELCOLLECT_URL, "{\"code\":0,\"msg\":\"\"}");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        // Deleting the first row must post goods_id "111", the num_iid of the Mug, and remove only
        // that row.
        row(list, 0).findViewById(R.id.iv_delect).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("111", server.last(Constants.MESSAGE_GOODSCOLLECT_CANCELCOLLECT_URL).form.get("goods_id"));
    }

    @Test
    public void aVipFavouriteIsRemovedWithTheVipRequest() {
        // The VIP favourites arrive as a comma-separated id list, and their details come from a
        // second request that returns v-1 and v-2.
        server.put(Constants.GETVIP_COLLECT_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"goods_allid\":\"v-1,v-2\"}}");
        server.put(Constants.GET_VIP_GOOD_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"goodsId\":\"v-1\",\"goodsName\":\"Scarf\",\"vipPrice\":\"30\",\"marketPrice\":\"50\"},"
                + "{\"goodsId\":\"v-2\",\"goodsName\":\"Hat\",\"vipPrice\":\"20\"}]}}");
        server.put(Constants.DE_COLLECT_VIP_GOOD, "{\"code\":0,\"msg\":\"\"}");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The Taobao list loads first because "tb" is active. The test waits for that request and
        // settles before switching tabs, so the late reply cannot overwrite the VIP tab.
        assertTrue(waitFor(() -> server.last(Constants.MESSAGE_GOODSCOLLECT_GETCOLLECTLIST_URL) != null));
        Idle.settle();
        ((RadioGroup) favourites.findViewById(R.id.rg_type)).check(R.id.rb_nextVip);
        RecyclerView list = favourites.findViewById(R.id.recyclerView_vip);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        // Deletes the second row (v-2). The request must use the VIP endpoint only, and no JD
        // delete may be sent.
        row(list, 1).findViewById(R.id.iv_delect).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("v-2", server.last(Constants.DE_COLLECT_VIP_GOOD).form.get("goods_id"));
        assertEquals(null, server.last(Constants.DE_COLLECT_JD_GOOD));
    }

    @Test
    public void withSeveralPlatformsTheFavouritesOpenOnTheSelfListAlone() {
        // With more than one platform, the self list is expected to be the only one shown at
        // start.
        Constants.platform_system("self,tb");
        server.put(Constants.GET_SELF_GOODS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertTrue(waitFor(() -> server.last(Constants.GET_SELF_GOODS_LIST) != null));
        // Counts the visible lists among all five; exactly one must be visible.
        int shown = 0;
        for (int id : new int[]{R.id.recyclerView_self, R.id.recyclerView, R.id.recyclerView_jd, R.id.recyclerView_pdd, R.id.recyclerView_vip}) {
            shown += favourites.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.recyclerView_self).getVisibility());
        assertEquals(R.id.rb_self, ((RadioGroup) favourites.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        // rb_my stays visible and rb_direct is gone when self and tb are the active platforms.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rb_my).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.rb_direct).getVisibility());
    }
}
