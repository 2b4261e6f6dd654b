/*
 * Opens the team screen with a scripted team list and checks that the first level is requested and
 * listed first. It then taps the level-two tab and checks that the list is requested again with
 * type t2 and shows its one fan.
 */
package com.pelvarel.main.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J71: my team, level-1 and level-2 fans. */
@RunWith(RobolectricTestRunner.class)
public class MyMarketActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
    }

    @Test
    public void theLevelTwoTabListsTheSecondLevel() {
        server.put(Constants.GET_GETTEAMLIST_NEW, "{\"code\":0,\"msg\":\"\",\"data\":{\"eferrer_name\":\"Zoe\",\"referrer_num\":\"3\","
                + "\"team1_num\":\"2\",\"team2_num\":\"1\",\"teamlist1\":[{\"nickname\":\"Bo\"},{\"nickname\":\"Cy\"}],"
                + "\"teamlist2\":[{\"nickname\":\"Di\",\"create_time\":\"2024-05-01\"}]}}");
        MyMarketActivity team = Robolectric.buildActivity(MyMarketActivity.class).setup().get();
        ListView fans = team.findViewById(R.id.mListView);
        // teamlist1 has two fans, so a count of 2 shows that the first level has loaded.
        assertTrue(waitFor(() -> fans.getAdapter().getCount() == 2));
        assertEquals("t1", server.last(Constants.GET_GETTEAMLIST_NEW).form.get("type"));
        // The level-two tab asks the same URL again.
        team.findViewById(R.id.two_person_tv).performClick();
        assertTrue(waitFor(() -> fans.getAdapter().getCount() == 1));
        assertEquals("t2", server.last(Constants.GET_GETTEAMLIST_NEW).form.get("type"));
        // Builds the first row view straight from the adapter to read its name.
        TextView name = fans.getAdapter().getView(0, null, fans).findViewById(R.id.tv_name);
        assertEquals("Di", name.getText().toString());
    }
}
