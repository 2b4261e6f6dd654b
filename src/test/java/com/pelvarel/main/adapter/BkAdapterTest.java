package com.pelvarel.main.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.CommuitityActivity2;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.NewShareActivity;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.DailyExplosionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static com.pelvarel.main.MeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J144 with J49: a daily hot-sell post's Taobao goods made into a promotion poster. */
@RunWith(RobolectricTestRunner.class)
public class BkAdapterTest extends AppServerTest {

    @Test
    public void aHotSellPostsGoodsOpenTheSharePosterWithTheirMainImage() throws Exception {
        FreshUser.reset();
        MeLogin.logIn();
        String picture = Constants.API_URL + "/p801.jpg";
        server.put(Constants.TOPBOARD_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"board_id\":\"1\",\"board_name\":\"Hot today\"}]}}");
        server.put(Constants.GET_DAYSC, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"31\",\"title\":\"Kettle deal\",\"nickname\":\"Pelva\","
                + "\"pubtime\":\"2026-12-01 10:00:00\",\"share_num\":\"7\",\"source\":\"tb\",\"source_list\":{\"goods_id\":\"801\",\"goods_name\":\"Kettle\"}}]}}");
        server.put(Constants.ISBIND_RELATION_ID, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_binding\":\"Y\"}}");
        server.put(Constants.HOME_TBK_GETGOODSMSG_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"num_iid\":\"801\",\"title\":\"Kettle\","
                + "\"pict_url\":\"" + picture + "\",\"zk_final_price\":\"59.90\",\"coupon_amount\":\"10\",\"commission\":\"3.5\","
                + "\"coupon_click_url\":\"https://uland.taobao.com/coupon/801\"}}");
        server.put(Constants.CREATE_TP_WD, "{\"code\":0,\"msg\":\"\",\"data\":\"¥AbC123¥\"}");
        CommuitityActivity2 screen = Robolectric.buildActivity(CommuitityActivity2.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> posts(screen) != null && posts(screen).getAdapter().getItemCount() == 1));
        BkAdapter adapter = (BkAdapter) posts(screen).getAdapter();

        // The first commit has no caller of the post's share chain: it is started where it begins.
        Method share = BkAdapter.class.getDeclaredMethod("isbindReld", String.class);
        share.setAccessible(true);
        share.invoke(adapter, "801");
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals("801", server.last(Constants.HOME_TBK_GETGOODSMSG_URL).form.get("num_iid"));
        assertEquals(picture, shadowOf(screen).peekNextStartedActivity().getStringExtra("mainUrl"));

        NewShareActivity poster = next(screen, NewShareActivity.class);
        assertEquals("Kettle", ((TextView) poster.findViewById(R.id.txt_goods_name)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.txt_last_tkp)).getText().toString().contains("(AbC123)"));
    }

    private static RecyclerView posts(CommuitityActivity2 screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == DailyExplosionsFragment.class && f.getView() != null) {
                return f.getView().findViewById(R.id.commuitity_list);
            }
        }
        return null;
    }
}
