/*
 * Logs in as a viewer and stages a search answer with two users, "a-1" live in room-1 and "u-2"
 * not live, plus the room info that opening the live user's room loads. The test searches "am",
 * checks the keyword sent and the names listed, then taps each row and reads the activity it
 * starts: the live room for the live user and the homepage for the other.
 */
package video.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.commonbase.utils.DpUtil;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.live.LiveRoomSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** Searching users: the list shows who matched; a user who is live opens the room, others their homepage. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest extends AppServerTest {

    @Before
    public void setUp() {
        LiveRoomSide.logInViewer();
        server.put(Constants.SEARCH_USER, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"user_id\":\"a-1\",\"nickname\":\"Amy\",\"fans_sum\":3,\"concern_iden\":1,\"live\":{\"live_iden\":1,\"room_id\":\"room-1\"}},"
                + "{\"user_id\":\"u-2\",\"nickname\":\"Amos\",\"fans_sum\":0,\"concern_iden\":1,\"live\":{\"live_iden\":0}}]}}");
        // The room answer is staged because the live row's tap opens room-1.
        server.put(Constants.GET_LIVE_INFO, LivePullActTest.ROOM);
    }

    @Test
    public void usersAreFoundAndALiveOneOpensTheRoomAnotherTheHomepage() {
        UserSearchActivity act = Robolectric.setupActivity(UserSearchActivity.class);
        ((EditText) act.findViewById(R.id.et_search)).setText("am");
        act.findViewById(R.id.btn_search).performClick();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The typed text is sent unchanged as kw in the json form field.
        assertTrue(server.last(Constants.SEARCH_USER).form.get("json").contains("\"kw\":\"am\""));
        // rows collects the tv_name texts of the list.
        assertTrue(LivePullActTest.rows(list, R.id.tv_name).contains("Amos"));
        // layOut gives the list a layout so its children exist; child 0 is the live user.
        LivePullActTest.layOut(list).getChildAt(0).performClick();
        // The avatar keeps its 48dp however big the loaded picture is, so the row is not pushed away.
        assertEquals(DpUtil.dp2px(48), list.getChildAt(0).findViewById(R.id.iv_head).getWidth());
        // The room is started asynchronously after the tap, so the wait comes before the started
        // intent is read.
        assertTrue(waitFor(() -> shadowOf(act).peekNextStartedActivity() != null));
        assertEquals(LivePullAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(PersonalHomepageAct.class.getName(), home.getComponent().getClassName());
        // The homepage receives the second user's id in its user_id extra.
        assertEquals("u-2", home.getStringExtra("user_id"));
    }
}
