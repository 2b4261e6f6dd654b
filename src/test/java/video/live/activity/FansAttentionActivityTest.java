/*
 * Robolectric test of the follows and fans screen. It logs the viewer in and queues a one-entry
 * list reply. The screen is opened with the viewer's id and counts as intent extras. The test
 * checks that the request asks for that id and that the returned name appears as a laid-out row,
 * with no empty-list message shown.
 */
package video.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.LiveRoomSide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** My follows and fans: the list of the shown tab comes from the server for my id. */
@RunWith(RobolectricTestRunner.class)
public class FansAttentionActivityTest extends AppServerTest {

    @Before
    public void setUp() {
        // Logs in the viewer with user id "61", so the screen's requests carry that id.
        LiveRoomSide.logInViewer();
        // One followed user, Amy.
        server.put(Constants.USER_FANS_ATTENTION, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"by_id\":\"72\",\"nickname\":\"Amy\",\"mutual\":1}]}}");
    }

    @Test
    public void myFollowsAreListed() {
        // The uid extra is the viewer's own id, so the list must be fetched for host_id "61".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansAttentionActivity.class)
                .putExtra("name", "Vera").putExtra("uid", LiveRoomSide.VIEWER_ID).putExtra("attentNum", 1).putExtra("fanNum", 0);
        FansAttentionActivity act = Robolectric.buildActivity(FansAttentionActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> server.last(Constants.USER_FANS_ATTENTION) != null));
        // The request sends its fields as one JSON string in the json form field, so the test
        // checks for a substring.
        assertTrue(server.last(Constants.USER_FANS_ATTENTION).form.get("json").contains("\"host_id\":\"61\""));
        RecyclerView list = act.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> LivePullActTest.rows(list, R.id.txt_name).contains("Amy")));
        // The row is laid out on screen, and the empty-list message is not shown over it.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertFalse(act.findViewById(R.id.tv_msg2).isShown());
    }
}
