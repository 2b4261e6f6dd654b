/*
 * Opens the self-run mall's category screen with pid 8, as a banner would. It checks that the
 * screen lists the goods of category 8 and that a tapped goods opens its detail screen with its
 * goods id.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J33: the self mall by category. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallActivityTest extends AppServerTest {

    @Test
    public void theCategoryOfTheBannerIsShownAndAGoodsOpensItsDetail() {
        server.put(Constants.SLEF_MALL_CAT, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"cat_id\":\"3\",\"cat_name\":\"茶\"},{\"cat_id\":\"8\",\"cat_name\":\"酒\"}]}}");
        server.put(Constants.SLEF_MALL_GOODS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"77\",\"goods_name\":\"Wine\",\"price\":\"88\",\"is_collect\":\"N\"}]}}");
        // The pid extra picks the category; 8 is the second of the two stubbed categories.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMallActivity.class).putExtra("pid", "8");
        ShopMallActivity mall = Robolectric.buildActivity(ShopMallActivity.class, intent).setup().get();
        RecyclerView list = mall.findViewById(R.id.recyclerView);
        // One row, as the goods stub holds a single item.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The pid from the intent is sent on as the goods request's cat_id.
        assertEquals("8", server.last(Constants.SLEF_MALL_GOODS).form.get("cat_id"));

        row(list, 0).performClick();
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is keyed by the goods id string from the list answer.
        assertEquals("77", detail.getExtras().getString("goods_id"));
    }
}
