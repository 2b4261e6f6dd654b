/*
 * Covers the room's goods as seen by a viewer. Before each test the viewer logs in, the room info
 * and a two-item goods list are queued, a LiveRoomSide joins room-1 as its anchor, and the room
 * opens through LivePullActTest.openRoom until the anchor hears the viewer enter. goods() opens
 * the goods popup from the room and waits for both rows. The tests ask the anchor to explain an
 * item, open an item with the overlay permission and a bound floating window, and open one without
 * that permission. The anchor side is closed after each test.
 */
package video.live.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import video.live.LiveRoomSide;
import video.live.service.FloatVideoWindowService;

import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J109 the room's goods, J110 asking the anchor to explain one, J111 opening one, J112 watching on in a floating window. */
@RunWith(RobolectricTestRunner.class)
public class LivePullActGoodsTest extends AppServerTest {
    /**
     * The two items differ in is_explain. The first can still be asked about. The second shows a
     * different status word, and tapping it asks nothing.
     */
    private static final String GOODS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"goods_id\":\"g1\",\"goods_name\":\"Red scarf\",\"price\":\"19.90\",\"old_price\":\"29.90\",\"from\":\"self\",\"is_explain\":\"not\"},"
            + "{\"goods_id\":\"g2\",\"goods_name\":\"Green tea\",\"price\":\"9.90\",\"old_price\":\"12.00\",\"from\":\"self\",\"is_explain\":\"yet\"}]}}";
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private final Application app = RuntimeEnvironment.getApplication();
    private LiveRoomSide anchor;
    private LivePullAct room;

    @Before
    public void enterTheRoom() {
        LiveRoomSide.logInViewer();
        server.requests.clear();
        server.put(Constants.GET_LIVE_INFO, LivePullActTest.ROOM);
        server.put(Constants.GET_LIVE_OODS_LIST, GOODS);
        anchor = new LiveRoomSide("a-1", "room-1");
        room = LivePullActTest.openRoom();
        // Waiting until the anchor hears the entry makes sure the viewer is in the IM room before
        // any test talks to it.
        assertTrue(waitFor(() -> anchor.heard("onAudienceEnter")));
    }

    @After
    public void leave() {
        anchor.close();
    }

    /** The goods sheet, opened from the room's goods button. */
    private RecyclerView goods() {
        room.findViewById(R.id.rl_goods).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.getContentView().findViewById(R.id.recyclerView);
        // The list fills from the server after the popup shows, so its two rows are awaited rather
        // than assumed.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRoomsGoodsAreListedAndTheAnchorIsAskedToExplainOneOnce() {
        RecyclerView list = goods();
        // The goods request names this room inside its json form field.
        assertTrue(server.last(Constants.GET_LIVE_OODS_LIST).form.get("json").contains("\"room_id\":\"room-1\""));
        assertEquals("Red scarf", text(row(list, 0), R.id.tvGoodsName));
        assertEquals(wordStr.live_str_35, text(row(list, 0), R.id.tv_status));
        assertEquals(wordStr.live_str_33, text(row(list, 1), R.id.tv_status));

        row(list, 0).findViewById(R.id.tv_status).performClick();
        assertTrue(waitFor(() -> anchor.heard("askExplanation")));
        assertTrue(anchor.heard("\"goods_id\":\"g1\""));
        // After the ask, the first row's status changes to the asked word. The taps that follow
        // rely on this.
        assertTrue(waitFor(() -> wordStr.live_str_34.equals(text(row(list, 0), R.id.tv_status))));

        // Clearing what the anchor heard lets the next check see only what the following taps
        // send: a second tap on the item already asked about, and a tap on the item whose status
        // differs.
        anchor.heard.clear();
        row(list, 0).findViewById(R.id.tv_status).performClick();
        row(list, 1).findViewById(R.id.tv_status).performClick();
        // Pending work is let run out before the test asserts that neither tap sent an ask.
        settle();
        assertFalse(anchor.heard("askExplanation"));
    }

    @Test
    public void anItemOpensOnItsPageWhileTheRoomPlaysOnInAFloatingWindow() {
        // With the overlay permission granted, opening an item also starts and binds the floating
        // window service.
        ShadowSettings.setCanDrawOverlays(true);
        server.put(Constants.ADD_USER_BROWSE, "{\"code\":0,\"msg\":\"\"}");
        // The system creates the floating window's service when the room binds it; this test plays the system.
        ServiceController<FloatVideoWindowService> system = Robolectric.buildService(FloatVideoWindowService.class).create();
        // A bind to the service's component is answered with the binder of the service built
        // above, so the room gets that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoWindowService.class), system.get().new MyBinder());

        row(goods(), 0).performClick();
        assertTrue(waitFor(() -> shadowOf(room).peekNextStartedActivity() != null));
        Intent item = shadowOf(room).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("g1", item.getStringExtra("goods_id"));
        String json = server.last(Constants.ADD_USER_BROWSE).form.get("json");
        // The browse record carries the item, the anchor as host_id and the room as live_id.
        assertTrue(json, json.contains("\"goods_id\":\"g1\"") && json.contains("\"host_id\":\"a-1\"") && json.contains("\"live_id\":\"room-1\""));

        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(FloatVideoWindowService.class.getName(), bound.getComponent().getClassName());
        ShadowWindowManagerImpl windows = Shadow.extract(system.get().getSystemService(Context.WINDOW_SERVICE));
        // A copy of the window list taken before binding lets the floating view be found as the
        // difference, and there must be exactly one new view.
        List<View> before = new ArrayList<>(windows.getViews());
        system.bind();
        List<View> added = new ArrayList<>(windows.getViews());
        added.removeAll(before);
        assertEquals(1, added.size());
        View floating = added.get(0);
        // Playback goes on in the floating window, whose video view has an inner view to draw
        // into.
        View video = ((com.tencent.rtmp.ui.TXCloudVideoView) floating.findViewById(R.id.video_view)).getVideoView();
        assertTrue(video != null);

        // Tapping the floating window starts the room screen again from the service, and its close
        // button removes the floating view.
        floating.performClick();
        assertEquals(LivePullAct.class.getName(), shadowOf(system.get()).getNextStartedActivity().getComponent().getClassName());
        floating.findViewById(R.id.iv_close).performClick();
        assertFalse(windows.getViews().contains(floating));
    }

    @Test
    public void withoutTheOverlayPermissionTheItemStillOpensAfterAskingButWithNoFloatingWindow() {
        server.put(Constants.ADD_USER_BROWSE, "{\"code\":0,\"msg\":\"\"}");
        // Without the overlay permission a dialog asks for it first. Cancelling still opens the
        // item page and records the browse, but no service is bound.
        row(goods(), 0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(wordStr.live_str_26, ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertTrue(waitFor(() -> shadowOf(room).peekNextStartedActivity() != null));
        assertEquals(MallGoodsDetailsActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.last(Constants.ADD_USER_BROWSE).form.get("json").contains("\"goods_id\":\"g1\""));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
