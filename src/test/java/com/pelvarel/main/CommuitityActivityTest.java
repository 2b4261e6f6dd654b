/*
 * Walks from the main screen's mall tab to the community tile and checks that the tile starts
 * CommuitityActivity. It then builds that activity from the started intent and waits for one pager
 * page per board. Finally it moves to the second page and posts the "shequ_select_one" EventBus
 * event, expecting the pager to return to the first board.
 */
package com.pelvarel.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.MallHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import video.live.activity.MainAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J143: the mall's community tile opens the community (CommuitityFragment), and the tile selects its first board. */
@RunWith(RobolectricTestRunner.class)
public class CommuitityActivityTest extends AppServerTest {

    @Test
    public void theBoardsArePagesAndTheHomeTileGoesBackToTheFirst() {
        MeLogin.logIn();
        // Two boards, so the pager must end up with 2 pages.
        server.put(Constants.TOPBOARD_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"board_id\":\"1\",\"board_name\":\"Hot today\"},"
                + "{\"board_id\":\"3\",\"board_name\":\"School\"}]}}");
        // The answer to the mall's list request. The tile only becomes tappable once this has been
        // handled, hence the wait on hasOnClickListeners.
        server.put(Constants.GET_TBKLIST2, "{\"code\":0,\"msg\":\"\",\"data\":{\"new_user\":{\"bk_list\":[{\"img\":\"\"},"
                + "{\"type\":\"14\",\"img\":\"\"},{\"img\":\"\"}]}}}");
        // mainScreen clears the static page singletons, so the mall page here belongs to this
        // test's main screen.
        MainAct main = MeScreens.mainScreen();
        main.findViewById(R.id.main_tab_mall).performClick();
        View tile = MallHomeFragment.getInstance().getView().findViewById(R.id.img_zero);
        assertTrue(waitFor(tile::hasOnClickListeners));
        tile.performClick();
        Intent community = shadowOf(main).getNextStartedActivity();
        assertEquals(CommuitityActivity.class.getName(), community.getComponent().getClassName());
        ActivityController<CommuitityActivity> controller = Robolectric.buildActivity(CommuitityActivity.class, community).setup();
        CommuitityActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // The test starts away from page 0 so that the event's effect can be seen. The assertion
        // right after the post relies on the subscriber acting while post runs.
        pager.setCurrentItem(1);
        EventBus.getDefault().post(new MessageEvent("shequ_select_one"));
        assertEquals(0, pager.getCurrentItem());
        // The teardown sits at the end of the test, not in an @After, so a failed assertion above
        // skips it.
        controller.pause().stop().destroy();
    }
}
