/*
 * Tests the room's share sheet as a viewer. Setup logs in, queues the room info, joins a
 * LiveRoomSide as the anchor and opens the room until the anchor hears the viewer enter. share()
 * opens the sheet and waits until its fragment's dialog shows. sheet() looks that fragment up by
 * tag on every call. installWeChat() makes the package manager resolve a launcher for the WeChat
 * package, and the tests show that sharing depends on that.
 */
package video.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.LiveRoomSide;

import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J115: sharing the live room to WeChat with its poster. */
@RunWith(RobolectricTestRunner.class)
public class LivePullActShareTest extends AppServerTest {
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private LiveRoomSide anchor;
    private LivePullAct room;

    @Before
    public void enterTheRoom() {
        LiveRoomSide.logInViewer();
        server.requests.clear();
        server.put(Constants.GET_LIVE_INFO, LivePullActTest.ROOM);
        anchor = new LiveRoomSide("a-1", "room-1");
        room = LivePullActTest.openRoom();
        assertTrue(waitFor(() -> anchor.heard("onAudienceEnter")));
    }

    @After
    public void leave() {
        anchor.close();
    }

    private static void installWeChat() {
        // Registering a resolve result for this launcher intent makes the package look installed
        // to the package manager.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, wechat);
    }

    /** The share sheet, opened from the room's share button. */
    private DialogFragment share() {
        room.findViewById(R.id.live_share).performClick();
        assertTrue(waitFor(() -> sheet() != null && sheet().getDialog() != null && sheet().getDialog().isShowing()));
        return sheet();
    }

    private DialogFragment sheet() {
        // The sheet is looked up afresh on each call, so a dismissed sheet reads as null and tests
        // can wait for it to go.
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShareFragment");
    }

    @Test
    public void theRoomsPosterIsMadeAndSharedToWeChatFriends() {
        installWeChat();
        server.put(Constants.HANDLE_SHARE, "{\"code\":0,\"msg\":\"\",\"data\":{\"nickname\":\"Anchor Amy\",\"title\":\"Spring sale\"}}");
        DialogFragment share = share();
        // Tapping the friends option fetches the poster data, and the nickname from that answer
        // then fills the sheet's name view.
        share.getDialog().findViewById(R.id.ll_wechat).performClick();
        TextView name = share.getDialog().findViewById(R.id.tv_name);
        assertTrue(waitFor(() -> "Anchor Amy".contentEquals(name.getText())));
        assertTrue(server.last(Constants.HANDLE_SHARE).form.get("json").contains("\"room_id\":\"room-1\""));
        // The sheet closes after sharing, and the HANDLE_TRANSITER endpoint is not called on this
        // path.
        assertTrue(waitFor(() -> sheet() == null));
        assertNull(server.last(Constants.HANDLE_TRANSITER));
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        ((View) share().getDialog().findViewById(R.id.tv_pyq).getParent()).performClick();
        // With no launcher registered, the moments option only shows the invite_friends_5 word.
        // After pending work runs out, no share request has been made.
        assertTrue(showed(wordStr.invite_friends_5));
        settle();
        assertNull(server.last(Constants.HANDLE_SHARE));
    }

    @Test
    public void aPosterTheServerRefusesEndsTheShareWithAWord() {
        installWeChat();
        // A non-zero code for the poster closes the sheet and shows the invite_friends_20 word.
        server.put(Constants.HANDLE_SHARE, "{\"code\":1,\"msg\":\"busy\"}");
        share().getDialog().findViewById(R.id.ll_wechat).performClick();
        assertTrue(waitFor(() -> sheet() == null));
        assertTrue(showed(wordStr.invite_friends_20));
    }
}
