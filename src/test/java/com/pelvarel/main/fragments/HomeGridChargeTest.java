/*
 * Checks that tapping the home grid's only module starts the charging service with the user's
 * phone. The test stores a token and phone in preferences and queues a one-module answer for
 * Constants.SET. It then hosts HomeFragment in a CommonBaseActivity, waits until the grid in the
 * list header holds that module, and clicks it. Finally it reads the parameters of the last
 * service KdCharge started.
 */
package com.pelvarel.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.commonbase.act.CommonBaseActivity;
import com.kd.charge.entrance.KdCharge;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J37: the home grid's EV-charging item opens the charging service for the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridChargeTest extends AppServerTest {

    @Test
    public void theChargingItemStartsTheServiceForTheUsersPhone() {
        FreshUser.reset();
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "tok-7");
        // The final assertion expects platformCode to equal this stored phone exactly, so the two
        // values must be changed together.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "phone", "13911112222");
        // A single entry in moduleList is why the grid is expected to hold exactly one item, the
        // row 0 clicked below.
        server.put(Constants.SET, "{\"code\":0,\"msg\":\"\",\"data\":{\"moduleList\":[{\"id\":\"32\",\"name\":\"快电\",\"icon\":\"/kd.png\","
                + "\"is_link\":\"N\",\"is_index_show\":\"Y\"}]}}");
        CommonBaseActivity host = Robolectric.buildActivity(CommonBaseActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The grid is not in the fragment's root layout but inside the first row (the header) of
        // home_recyclerView, so it is reached through row 0.
        View header = row(home.getView().findViewById(R.id.home_recyclerView), 0);
        RecyclerView grid = header.findViewById(R.id.home_grid);
        // The grid fills asynchronously from the server answer; waitFor's result is asserted, so a
        // count that never reaches 1 fails here rather than at the click.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1));

        row(grid, 0).performClick();
        assertEquals("13911112222", KdCharge.getInstance().getLastService().get("platformCode"));
        assertEquals(Constants.kuaidian_key, KdCharge.getInstance().getLastService().get("platformType"));
    }
}
