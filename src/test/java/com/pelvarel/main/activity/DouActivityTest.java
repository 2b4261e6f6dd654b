/*
 * Builds the goods-video channel with id 0 against a one-goods reply, and checks that it lists
 * that goods and sends the id on. It then builds the group-refuelling screen for a logged-in user
 * and checks its title and the page its web view loads.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J36: the goods-video channel and group refuelling. */
@RunWith(RobolectricTestRunner.class)
public class DouActivityTest extends AppServerTest {

    @Test
    public void theGoodsOfTheChannelAreListed() {
        server.put(Constants.DOU_GOODS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":[{\"itemid\":\"701\",\"itemtitle\":\"Lamp\",\"itemprice\":\"30\",\"itemendprice\":\"20\"}]}");
        // The id extra is sent as the list request's id field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouActivity.class).putExtra("id", "0");
        DouActivity dou = Robolectric.buildActivity(DouActivity.class, intent).setup().get();
        RecyclerView list = dou.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Read only after the list is filled, so the request has surely been recorded.
        assertEquals("0", server.last(Constants.DOU_GOODS_LIST).form.get("id"));
    }

    @Test
    public void groupRefuellingShowsTheUsersPage() {
        MeLogin.logIn();
        // The stored uid is appended to Constants.TUANYOU_URL, so uid 7 gives that URL followed by
        // 7.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "uid", "7");
        TuanYouActivity tuanYou = Robolectric.buildActivity(TuanYouActivity.class).setup().get();
        assertEquals("团油", ((TextView) tuanYou.findViewById(R.id.tv_title)).getText().toString());
        // The shadow web view records the last loadUrl call, so no page is actually fetched.
        assertEquals(Constants.TUANYOU_URL + "7", shadowOf((WebView) tuanYou.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
