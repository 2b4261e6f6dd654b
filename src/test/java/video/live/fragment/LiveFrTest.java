/*
 * Drives the main screen's live tab in Robolectric against the server inherited from
 * AppServerTest, which answers each path with the JSON put for it and records every request's
 * form. The @Before step logs a viewer in, clears the recorded requests, puts the category and
 * room lists, builds the main screen and taps the live tab. Each test reaches the recommend and
 * follow pages through their static mFragment fields and waits for their lists to fill. It then
 * reads and clicks rows, and checks the started intents and the form fields the server recorded.
 */
package video.live.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.live.LiveRoomSide;
import video.live.activity.LivePlaybackActivity;
import video.live.activity.LivePullAct;
import video.live.activity.MainAct;
import video.live.bean.LivePlayBackBean;

import static com.pelvarel.main.MeScreens.mainScreen;
import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J101 recommended live rooms by category, J102 the rooms of anchors I follow: the main screen's live tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveFrTest extends AppServerTest {
    /**
     * Two rooms in one list: the first has is_live "Y" with room_* fields, and the second has
     * is_live "N" with short_* fields and a media_url. One response therefore covers both the live
     * row and the replay row.
     */
    private static final String ROOMS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"is_live\":\"Y\",\"room_id\":\"room-1\",\"room_name\":\"Spring sale\",\"user_id\":\"a-1\",\"nickname\":\"Amy\",\"people\":\"12\",\"praise_num\":\"5\"},"
            + "{\"is_live\":\"N\",\"room_id\":\"room-2\",\"short_id\":\"s-2\",\"short_name\":\"Yesterday's show\",\"user_id\":\"a-2\",\"nickname\":\"Bo\","
            + "\"live_people\":3,\"live_praise\":1,\"media_url\":\"http://127.0.0.1:1/s-2.mp4\"}]}}";
    /**
     * Assertions compare against these loaded strings, not literal captions, so they follow the
     * app's own wording.
     */
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private MainAct main;

    @Before
    public void openTheLiveTab() {
        LiveRoomSide.logInViewer();
        // Clearing after the login leaves only the live tab's traffic for server.last to find.
        server.requests.clear();
        // The lists are put before the main screen is built because tapping the tab requests the
        // categories, and then the rooms of the first one.
        server.put(Constants.LIVE_CLASS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"cat_id\":\"c3\",\"cat_name\":\"Beauty\"},"
                + "{\"cat_id\":\"c4\",\"cat_name\":\"Food\"}]}}");
        server.put(Constants.GET_EOOM_LIST, ROOMS);
        main = mainScreen();
        main.findViewById(R.id.main_tab_live).performClick();
    }

    /** The tab title (a clickable text) showing the given text. */
    private static View title(View view, String text) {
        // Depth-first search in child order; contentEquals compares the CharSequence directly, so
        // styled text also matches. The first hit wins, and null comes back when no view shows the
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = title(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Casts the category's page to AnchorGoodFr; it can only be called once mFragments holds that
     * index.
     */
    private static RecyclerView category(int index) {
        return ((AnchorGoodFr) LiveRecommendFr.mFragment.mFragments.get(index)).recyclerView;
    }

    @Test
    public void eachCategoryListsItsLiveRoomsAndReplaysWhichOpenTheRoomOrTheReplay() {
        // The && order keeps category(0) from running until both category pages exist.
        assertTrue(waitFor(() -> LiveRecommendFr.mFragment.mFragments.size() == 2 && category(0).getAdapter().getItemCount() == 2));
        // The first room request is for the first category, c3, with live_type 1.
        assertEquals("c3", server.last(Constants.GET_EOOM_LIST).form.get("cat"));
        assertEquals("1", server.last(Constants.GET_EOOM_LIST).form.get("live_type"));
        View live = row(category(0), 0);
        assertEquals("Spring sale", text(live, R.id.tv_room_name));
        // The live row shows home_follow_7 as its status, and the replay row shows
        // home_recommend_3.
        assertEquals(wordStr.home_follow_7, text(live, R.id.live_status));
        View replay = row(category(0), 1);
        assertEquals("Yesterday's show", text(replay, R.id.tv_room_name));
        assertEquals(wordStr.home_live_recommend_3, text(replay, R.id.live_status));

        // No waitFor here: the replay opens at once, and the extra carries the row's bean, so
        // short_id s-2 comes from the second room.
        replay.findViewById(R.id.LLBody).performClick();
        Intent watchReplay = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), watchReplay.getComponent().getClassName());
        assertEquals("s-2", ((LivePlayBackBean) watchReplay.getSerializableExtra(LivePlaybackActivity.VIDEO_PLAY_BACK_DATA)).short_id);

        // Tapping a live room first asks GET_LIVE_INFO, so this reply is put before the click, and
        // the started activity is only awaited.
        server.put(Constants.GET_LIVE_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"room_id\":\"room-1\",\"user_id\":\"a-1\",\"nickname\":\"Amy\","
                + "\"pull\":{\"pull_rtmp\":\"rtmp://play.example/live/room-1\"}}}");
        live.findViewById(R.id.LLBody).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent watchLive = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePullAct.class.getName(), watchLive.getComponent().getClassName());
        assertEquals("room-1", watchLive.getStringExtra("room_id"));

        // Tapping the second caption loads page index 1 with cat c4; the wait checks the request
        // first, then the list.
        title(LiveRecommendFr.mFragment.getView(), "Food").performClick();
        assertTrue(waitFor(() -> "c4".equals(server.last(Constants.GET_EOOM_LIST).form.get("cat"))));
        assertTrue(waitFor(() -> category(1).getAdapter().getItemCount() == 2));
    }

    @Test
    public void theFollowTabListsTheLiveRoomsOfAnchorsIFollow() {
        // ulist_iden "live" and an anchor with a live object should mark Amy as on air, while list
        // gives one room for rv_anchor_room.
        server.put(Constants.GET_LIVE_FOCUS, "{\"code\":0,\"msg\":\"\",\"data\":{\"ulist_iden\":\"live\","
                + "\"ulist\":[{\"user_id\":\"a-1\",\"nickname\":\"Amy\",\"live\":{\"room_id\":\"room-1\",\"live_iden\":1}}],"
                + "\"list\":[{\"is_live\":\"Y\",\"room_id\":\"room-1\",\"room_name\":\"Spring sale\",\"user_id\":\"a-1\",\"nickname\":\"Amy\",\"people\":\"12\"}]}}");
        // The follow tab's caption is found by its text home_follow_1.
        title(LiveFr.mFragment.getView(), wordStr.home_follow_1).performClick();
        LiveAttentionFr follows = LiveAttentionFr.mFragment;
        RecyclerView rooms = follows.rv_anchor_room;
        assertTrue(waitFor(() -> rooms.getAdapter().getItemCount() == 1));
        assertEquals("Spring sale", text(row(rooms, 0), R.id.tv_room_name));
        View amy = row(follows.rvAnchor, 0);
        assertEquals("Amy", text(amy, R.id.tv_name));
        // tv_live is shown because Amy's entry carries a live room, and llHas is the section shown
        // when followed anchors exist.
        assertEquals(View.VISIBLE, amy.findViewById(R.id.tv_live).getVisibility());
        assertEquals(View.VISIBLE, follows.llHas.getVisibility());
        String json = server.last(Constants.GET_LIVE_FOCUS).form.get("json");
        // The request puts its fields into one JSON form field, which holds page 1 and the token
        // string tok-v.
        assertTrue(json, json.contains("\"page\":1") && json.contains("tok-v"));
    }

    @Test
    public void withNoFollowedAnchorLiveAnchorsToFollowAreOffered() {
        // ulist_iden "rec" with an empty list means no followed rooms, so the ulist entry with
        // concern_iden 0 is offered as an anchor to follow.
        server.put(Constants.GET_LIVE_FOCUS, "{\"code\":0,\"msg\":\"\",\"data\":{\"ulist_iden\":\"rec\","
                + "\"ulist\":[{\"user_id\":\"a-7\",\"nickname\":\"Cleo\",\"concern_iden\":0}],\"list\":[]}}");
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        title(LiveFr.mFragment.getView(), wordStr.home_follow_1).performClick();
        LiveAttentionFr follows = LiveAttentionFr.mFragment;
        assertTrue(waitFor(() -> follows.recyclerView.getAdapter().getItemCount() == 1));
        // llNull is the empty-state section that holds the offered anchors.
        assertEquals(View.VISIBLE, follows.llNull.getVisibility());
        View anchor = row(follows.recyclerView, 0);
        assertEquals(wordStr.home_recommend_14, text(anchor, R.id.tv_attention));
        // A follow tap sends ATTENTION_ANCHOR with by_id a-7 and type 1, and shows home_follow_14
        // once the reply comes back.
        anchor.findViewById(R.id.tv_attention).performClick();
        assertTrue(waitFor(() -> showed(wordStr.home_follow_14)));
        String json = server.last(Constants.ATTENTION_ANCHOR).form.get("json");
        assertTrue(json, json.contains("\"by_id\":\"a-7\"") && json.contains("\"type\":1"));
    }
}
