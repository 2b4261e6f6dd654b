/*
 * Opens the sign-in screen as a logged-in user who has not signed in today, with a profile reply
 * whose data is an empty string. It then checks the sign-in button, the record page, and teardown
 * before the profile arrives. The controller is kept so that a test can drive the screen to
 * destroy. The sign-in test swaps the today-status reply before tapping, so the refresh after
 * signing sees the signed state.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J75: the daily sign-in and its record. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusActivityTest extends AppServerTest {
    private final WordStr wordStr = APP.getInstance().getWordStr();
    /**
     * Held beside the activity so that pause, stop and destroy act on the same instance.
     */
    private ActivityController<DailyBonusActivity> screen;
    private DailyBonusActivity bonus;

    @Before
    public void open() {
        MeLogin.logIn();
        server.requests.clear();
        server.put(Constants.isSignToday, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_sign\":\"N\"}}");
        // The data is an empty string rather than an object, and the screen must bear that reply
        // without crashing.
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":\"\"}");
        screen = Robolectric.buildActivity(DailyBonusActivity.class).setup();
        bonus = screen.get();
    }

    @Test
    public void leavingBeforeMyProfileArrivesIsNoCrash() {
        // The screen is destroyed before the profile request is answered. The test passes if the
        // late reply and the settle that follows raise nothing.
        screen.pause().stop().destroy();
        assertTrue(waitFor(() -> server.last(Constants.GET_USER_MSG) != null));
        settle();
    }

    @Test
    public void signingInTodayDisablesTheButton() {
        TextView sign = bonus.findViewById(R.id.txt_qd);
        // N from the today-status reply should show the not-yet-signed text.
        assertTrue(waitFor(() -> wordStr.sign_in_str7.equals(sign.getText().toString())));
        server.put(Constants.ATTEND, "{\"code\":0,\"msg\":\"\"}");
        // Replaced before the tap, so the status check after signing reads Y.
        server.put(Constants.isSignToday, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_sign\":\"Y\"}}");
        sign.performClick();
        assertTrue(waitFor(() -> wordStr.sign_in_str6.equals(sign.getText().toString())));
        assertFalse(sign.isEnabled());
        assertTrue(server.last(Constants.ATTEND) != null);
    }

    @Test
    public void theRecordListsEachSignIn() {
        server.put(Constants.ATTEND_RECORD, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"sign_date\":\"2024-05-01\","
                + "\"sign_time\":\"2024-05-01 08:30:00\",\"point\":\"5\",\"continuous_day\":\"3\"}]}}");
        bonus.findViewById(R.id.txt_record).performClick();
        AttendRecordActivity record = next(bonus, AttendRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The row text is the prefix word followed only by the time part of sign_time; the date
        // part is dropped.
        assertEquals(wordStr.sign_in_str27 + "08:30:00", ((TextView) row(list, 0).findViewById(R.id.tv_one)).getText().toString());
        assertEquals("tok-7", server.last(Constants.ATTEND_RECORD).form.get("token"));
    }
}
