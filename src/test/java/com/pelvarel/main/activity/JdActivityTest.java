/*
 * Checks the category list screen and the goods detail screen against canned replies, starting
 * each test from a reset user. The list test waits for the categories to create the list, checks
 * the default sort sent in the request's JSON, taps price sorting and opens a goods. The detail
 * test logs in, then checks the title, the coupon period, the collect request, the two coupon taps
 * that lead to the web page, and the member-centre page.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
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
import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/**
 * J32: JD goods by category, sorted; J40: a JD goods' detail, collected; J41: bought through its
 * coupon link; J48: the member centre reached from it.
 */
@RunWith(RobolectricTestRunner.class)
public class JdActivityTest extends AppServerTest {

    @Before
    public void freshUser() {
        // Resets user state, so the list test runs logged out while the detail test logs in by
        // itself.
        FreshUser.reset();
    }

    @Test
    public void aCategorySortedByPriceOpensAGoodsDetail() throws Exception {
        // A single category, from which the screen builds the page that holds the list.
        server.put(Constants.GET_JD_KIND, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"jingdong_id\":\"1\",\"jingdong_cat_id\":\"11\","
                + "\"name\":\"家电\",\"is_api\":\"Y\",\"keyword\":\"\"}]}}");
        server.put(Constants.GET_JD_NEW_SHOP_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"j1\",\"goods_name\":\"Fan\",\"price\":\"99\",\"commission\":\"3\",\"is_collect\":\"N\"}]}}");
        JdActivity jd = Robolectric.buildActivity(JdActivity.class).setup().get();
        // the category's list exists once the categories came
        assertTrue(waitFor(() -> jd.findViewById(R.id.recyclerView) != null));
        RecyclerView list = jd.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The first load sends goods_new_type 1 inside the json form field.
        assertEquals("1", new JSONObject(server.last(Constants.GET_JD_NEW_SHOP_LIST).form.get("json")).getString("goods_new_type"));

        jd.findViewById(R.id.jiage_st).performClick();
        // The price-sort tap must lead to a request whose JSON type is 1. A missing or unparsable
        // request counts as not yet, so waitFor keeps checking instead of failing.
        assertTrue(waitFor(() -> {
            try {
                return new JSONObject(server.last(Constants.GET_JD_NEW_SHOP_LIST).form.get("json")).getInt("type") == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // The reply is the same single goods, so the sorted list again holds one row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        row(list, 0).performClick();
        // The row's goods_id travels as a string extra in the detail intent.
        assertEquals("j1", shadowOf(jd).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void theDetailIsCollectedBoughtAndLeadsToTheMemberCentre() throws Exception {
        MeLogin.logIn();
        // The coupon start and end are millisecond timestamps. The detail shows both at day
        // precision, in the form the assertion below spells out.
        server.put(Constants.GET_JD_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"detail\":{\"goods_name\":\"Fan\",\"price\":89,\"old_price\":99,"
                + "\"coupon_amount\":10,\"commission\":3,\"slideshow\":[],\"ware_style\":[],\"coupon_link\":\"https://coupon.m.jd.com/j1\","
                + "\"coupon_start\":1767268800000,\"coupon_end\":1769860800000}}}");
        // The detail asks whether the goods is already collected, and N is the answer it gets.
        server.put(Constants.IS_JD_GOOD_COLLECT, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_collect\":\"N\"}}");
        server.put(Constants.COLLECT_JD_GOOD, "{\"code\":0,\"msg\":\"收藏成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdDetailsActivity2.class).putExtra("goods_id", "j1");
        JdDetailsActivity2 detail = Robolectric.buildActivity(JdDetailsActivity2.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        assertTrue(waitFor(() -> "Fan".equals(title.getText().toString())));
        // the coupon period reads from its start to its end
        assertEquals("使用期限：2026-01-01至2026-01-31", ((TextView) detail.findViewById(R.id.txt_time)).getText().toString());

        ((View) detail.findViewById(R.id.tv_collect).getParent()).performClick();
        assertTrue(waitFor(() -> server.last(Constants.COLLECT_JD_GOOD) != null));
        // The collect request names the goods from the intent's goods_id.
        assertEquals("j1", server.last(Constants.COLLECT_JD_GOOD).form.get("goods_id"));

        // no JD app here: the coupon link opens in the app's web page
        detail.findViewById(R.id.txt_tobuy).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        // The detail passes coupon_link unchanged as the web screen's url extra.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://coupon.m.jd.com/j1", page.getStringExtra("url"));

        // the coupon block holds the coupon and is tapped for the same link
        ((View) detail.findViewById(R.id.txt_coupon).getParent()).performClick();
        // The coupon block leads to the same link as the buy button.
        assertEquals("https://coupon.m.jd.com/j1", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));

        detail.findViewById(R.id.upgrade).performClick();
        JsWebViewActivity memberCentre = next(detail, JsWebViewActivity.class);
        // The member centre is the vip route of the h5 app under Constants.API_URL, loaded in the
        // web view of JsWebViewActivity.
        assertEquals(Constants.API_URL + "/Public/h5app/#/vip", shadowOf((android.webkit.WebView) memberCentre.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
