/*
 * Logs in and checks that the Vipshop channel lists goods from the first page of its request, and
 * that a tapped goods opens a detail screen with its name and a coupon-purchase label. The same
 * test then opens the share card from the detail screen. It checks that the card and its copy
 * button become visible, with the goods name on the card.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J34: the Vipshop channel; J44: a Vipshop goods' detail. */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest extends AppServerTest {

    @Test
    public void vipshopGoodsAreListedAndOneOpensItsDetail() {
        MeLogin.logIn();
        server.put(Constants.GET_VIP_GOOD_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goodsId\":\"v1\",\"goodsName\":\"Coat\","
                + "\"marketPrice\":\"399\",\"vipPrice\":\"199\",\"commission\":\"12\",\"discount\":\"5\"}]}}");
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView list = vip.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The first load asks for page 1, sent as a string form value.
        assertEquals("1", server.last(Constants.GET_VIP_GOOD_LIST).form.get("page"));

        row(list, 0).performClick();
        VipDetailsActivity detail = next(vip, VipDetailsActivity.class);
        assertEquals("Coat", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        // The buy button's label is a fixed literal, not a WordStr entry.
        assertEquals("领券购买", ((TextView) detail.findViewById(R.id.txt_tobuy)).getText().toString());

        // J47: sharing shows the poster card the picture is taken of, with its share buttons
        assertFalse(detail.findViewById(R.id.copy_friends_btn).isShown());
        // Before this tap the copy button is hidden; after it both the card and the button are
        // shown.
        detail.findViewById(R.id.tv_finish).performClick();
        ViewGroup card = detail.findViewById(R.id.share_fl);
        assertTrue(card.isShown());
        assertTrue(detail.findViewById(R.id.copy_friends_btn).isShown());
        // The card carries the same goods name as the detail title.
        assertEquals("Coat", ((TextView) card.findViewById(R.id.title_share_tv)).getText().toString());
    }
}
