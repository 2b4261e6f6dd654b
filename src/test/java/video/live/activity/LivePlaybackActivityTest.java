/*
 * Tests the replay screen for a replay owned by the logged-in viewer. open() builds the screen
 * from a replay bean whose user id is the viewer's own. The share button then shows an owner sheet
 * with pin and delete actions. Both actions post to one endpoint and are told apart by the type in
 * the json form field.
 */
package video.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import video.live.LiveRoomSide;
import video.live.bean.LivePlayBackBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** Watching a replay of my own show, and pinning or deleting it from the owner sheet. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackActivityTest extends AppServerTest {

    @Before
    public void setUp() {
        LiveRoomSide.logInViewer();
    }

    private LivePlaybackActivity open() {
        LivePlayBackBean replay = new LivePlayBackBean();
        replay.short_id = "s-9";
        replay.room_id = "room-1";
        // The replay belongs to the logged-in viewer, which is the case the owner actions tested
        // here need.
        replay.user_id = LiveRoomSide.VIEWER_ID;
        replay.nickname = "Vera";
        replay.media_url = "http://127.0.0.1:18360/replay.mp4";
        replay.live_people = 20;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class)
                .putExtra(LivePlaybackActivity.VIDEO_PLAY_BACK_DATA, replay);
        return Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
    }

    @Test
    public void myReplayPlaysAndCanBePinned() {
        server.put(Constants.HANDLE_TOP_DEL, "{\"code\":0,\"msg\":\"\"}");
        LivePlaybackActivity act = open();
        assertEquals("Vera", ((TextView) act.findViewById(R.id.tv_name)).getText().toString());
        act.findViewById(R.id.video_share).performClick();
        // The pin action is tapped through the row that holds the tv_top label, not through the
        // label itself.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((View) sheet.findViewById(R.id.tv_top).getParent()).performClick();
        // The sheet closes once pinning is handled, and only after that is the recorded request
        // read.
        assertTrue(waitFor(() -> !sheet.isShowing()));
        String json = server.last(Constants.HANDLE_TOP_DEL).form.get("json");
        assertTrue(json, json.contains("\"type\":\"top\"") && json.contains("s-9"));
    }

    @Test
    public void deletingMyReplayClosesTheScreenOnlyWhenTheServerAgrees() {
        // The first delete is refused with a non-zero code, so the screen must stay open. Delete
        // is then tapped again with a success answer queued.
        server.put(Constants.HANDLE_TOP_DEL, "{\"code\":1,\"msg\":\"busy\"}");
        LivePlaybackActivity act = open();
        act.findViewById(R.id.video_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        assertTrue(waitFor(() -> server.last(Constants.HANDLE_TOP_DEL) != null));
        // A refusal has no event that can be awaited, so pending work is let run out before the
        // test checks that the screen has not finished.
        standin.Idle.settle();
        assertTrue(!act.isFinishing());
        server.put(Constants.HANDLE_TOP_DEL, "{\"code\":0,\"msg\":\"\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        assertTrue(waitFor(act::isFinishing));
        // Delete uses the same endpoint as pin and is told apart by the del type.
        assertTrue(server.last(Constants.HANDLE_TOP_DEL).form.get("json").contains("\"type\":\"del\""));
    }
}
