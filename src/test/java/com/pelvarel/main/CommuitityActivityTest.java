package com.pelvarel.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.config.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J143: the community as a page (CommuitityFragment); the home grid's community tile selects its first board. */
@RunWith(RobolectricTestRunner.class)
public class CommuitityActivityTest extends AppServerTest {

    @Test
    public void theBoardsArePagesAndTheHomeTileGoesBackToTheFirst() {
        MeLogin.logIn();
        server.put(Constants.TOPBOARD_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"board_id\":\"1\",\"board_name\":\"Hot today\"},"
                + "{\"board_id\":\"3\",\"board_name\":\"School\"}]}}");
        ActivityController<CommuitityActivity> controller = Robolectric.buildActivity(CommuitityActivity.class, new Intent()).setup();
        CommuitityActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        pager.setCurrentItem(1);
        EventBus.getDefault().post(new MessageEvent("shequ_select_one"));
        assertEquals(0, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }
}
