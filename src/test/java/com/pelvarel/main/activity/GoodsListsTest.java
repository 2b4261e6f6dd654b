/*
 * Checks the flash-sale screen and the picks screen, both fed by the recommendation URL, which
 * answers with the home test's goods. asked, from the home test, is non-null when a recorded
 * request contains every given fragment. The modular value tells which list each screen asked for,
 * and hour_type tells which slot.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.HomeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.fragments.HomeFragmentTest.asked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J22 and J23: the flash-sale page by time slot and the picks page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest extends AppServerTest {

    @Before
    public void answers() {
        // Resets user state, so these screens run without a login left over from another test.
        FreshUser.reset();
        server.requests.clear();
        server.put(Constants.GOODRE_COMMENDATION_URL, HomeFragmentTest.GOODS);
    }

    @Test
    public void theFlashSaleListsTheSlotsGoodsAndSwitchesSlot() {
        TqgNewActivity sale = Robolectric.buildActivity(TqgNewActivity.class).setup().get();
        RecyclerView list = sale.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The request log is the failure message, showing what was asked instead.
        assertNotNull(server.requests.toString(), asked("\"modular\":\"2\""));
        // Slot taps wait until half a second after a load.
        settle();
        // Cleared so the slot request is not confused with the first load, which also carried
        // modular 2.
        server.requests.clear();
        ((View) sale.findViewById(R.id.tv_time_6).getParent()).performClick();
        // Tapping the parent of tv_time_6 must send a new request with modular 2 and hour_type 11.
        assertTrue(waitFor(() -> asked("\"modular\":\"2\"", "\"hour_type\":\"11\"") != null));
    }

    @Test
    public void thePicksShowTheirTitleAndGoods() {
        // An intent without a component is enough, because buildActivity sets the target class.
        // The title extra becomes the page title.
        Intent intent = new Intent().putExtra("title", "Good things");
        HaoWuActivity picks = Robolectric.buildActivity(HaoWuActivity.class, intent).setup().get();
        assertEquals("Good things", ((TextView) picks.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = picks.findViewById(R.id.listView_hw);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1));
        // modular 1 marks the picks list, as against 2 for the flash sale above.
        assertNotNull(server.requests.toString(), asked("\"modular\":\"1\""));
    }
}
