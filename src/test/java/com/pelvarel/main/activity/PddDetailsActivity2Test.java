package com.pelvarel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J42: a PDD goods known only by its id (orders, banners, posts) opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class PddDetailsActivity2Test extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddDetailsActivity2.class)
                .putExtra("goods_id", "902").putExtra("goods_name", "Cup");
        return Robolectric.buildActivity(PddDetailsActivity2.class, intent).setup().get();
    }

    @Test
    public void theGoodsAreFetchedByIdAndShownOnTheDetailPage() throws Exception {
        server.put(Constants.GET_PDD_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"goods_details\":{\"goods_id\":\"902\",\"goods_name\":\"Cup\","
                + "\"min_group_price\":\"990\",\"min_normal_price\":\"1290\",\"coupon_discount\":100,\"commission\":0.5,\"sales_tip\":\"3\","
                + "\"goods_thumbnail_url\":\"\",\"goods_gallery_urls\":[],\"goods_desc\":\"\"},\"url_list\":[]}}");
        Activity byId = open();
        assertTrue(waitFor(byId::isFinishing));
        assertEquals("902", new JSONObject(server.last(Constants.GET_PDD_DETAIL).form.get("json")).getString("goods_id"));
        PddDetailsActivity detail = next(byId, PddDetailsActivity.class);
        assertEquals("Cup", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void goodsThatAreGoneOnlySayWhy() {
        server.put(Constants.GET_PDD_DETAIL, "{\"code\":1,\"msg\":\"商品已下架\"}");
        Activity byId = open();
        assertTrue(waitFor(byId::isFinishing));
        assertEquals("商品已下架", toast());
        assertNull(shadowOf(byId).getNextStartedActivity());
    }
}
