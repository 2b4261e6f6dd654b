/*
 * Checks another user's homepage against a stubbed home answer. open puts a home answer in place,
 * starts the activity for user 72 and waits for the signature to show. The first test checks the
 * header request, the works grid's count, cell size and tap to the player, then the replays tab.
 * The other tests check that a next page that failed to load is requested again, and the follow
 * and unfollow requests.
 */
package video.live.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.HomeFragmentTest;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.LiveRoomSide;
import video.live.fragment.VideoProductionFr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** A user's homepage: header, works in the first tab, and following or unfollowing the user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActTest extends AppServerTest {
    /**
     * A format string whose %d fills concern_iden, the follow state. It holds two works: the first
     * has 8 likes, and the second has its cover from a local resource, so its image loads without
     * a network.
     */
    static final String HOME = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":{\"user_id\":72,\"nickname\":\"Amy\",\"signature\":\"Tea\","
            + "\"concern_sum\":4,\"fans_sum\":9,\"concern_iden\":%d,\"tag_list\":[\"tea\"],\"goods\":{\"goods_num\":2},"
            + "\"works_num\":2,\"lives_num\":0,\"likes_num\":1,\"works_list\":[{\"short_id\":\"s-1\",\"praise_num\":8},{\"short_id\":\"s-2\",\"praise_num\":3,"
            + "\"cover_url\":\"android.resource://com.pelvarel.main/mipmap/icon_placeholder3\"}]}}}";

    @Before
    public void setUp() {
        LiveRoomSide.logInViewer();
    }

    private PersonalHomepageAct open(int followed) {
        return open(String.format(HOME, followed));
    }

    /**
     * Builds the homepage for user 72 and waits for the signature "Tea", which shows only after
     * the home answer is bound.
     */
    private PersonalHomepageAct open(String home) {
        server.put(Constants.GET_PERSONAL_HOME_PAGE, home);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageAct.class).putExtra("user_id", "72");
        PersonalHomepageAct act = Robolectric.buildActivity(PersonalHomepageAct.class, intent).setup().get();
        assertTrue(waitFor(() -> "Tea".equals(((TextView) act.findViewById(R.id.tv_sign)).getText().toString())));
        return act;
    }

    @Test
    public void theHomepageShowsTheUserAndTheirWorks() {
        PersonalHomepageAct act = open(0);
        String json = server.last(Constants.GET_PERSONAL_HOME_PAGE).form.get("json");
        // view_id repeats the intent's user_id, and type 1 is the request for the works tab.
        assertTrue(json, json.contains("\"view_id\":\"72\"") && json.contains("\"type\":1"));
        VideoProductionFr works = (VideoProductionFr) act.mFragments.get(0);
        assertEquals(2, works.adapter.getItemCount());
        assertEquals(View.GONE, works.ivEmpty.getVisibility());
        RecyclerView grid = act.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // The like counts come one per line, so the first line is the first work's praise_num, 8.
        assertEquals("8", LivePullActTest.rows(grid, R.id.tv_like_amount).split("\n")[0]);
        // The works grid is on screen, and a work tapped on its cover plays in the list player.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        // a works cell, its cover (bigger than the 24 px placeholder once loaded) and like count, fits in the pager
        View pager = act.findViewById(R.id.viewpager), cell = grid.getChildAt(1);
        ImageView cover = cell.findViewById(R.id.iv);
        // Waits for a real bitmap wider than the 24 px placeholder and for layout to finish, so
        // the height comparison uses the loaded size.
        assertTrue(waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() > 24 && !cell.isLayoutRequested()));
        assertTrue(cell.getHeight() + " > " + pager.getHeight(), cell.getHeight() <= pager.getHeight());
        ((View) grid.getChildAt(1).findViewById(R.id.iv).getParent()).performClick();
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoListPlayAct.class.getName(), play.getComponent().getClassName());
        // Tapping the second cell starts the player at position 1.
        assertEquals(1, play.getIntExtra("position", -1));

        // The replays tab, tapped, loads its own grid.
        server.put(Constants.GET_PERSONAL_HOME_PAGE, String.format(HOME, 0).replace("{\"short_id\":\"s-1\",\"praise_num\":8},", ""));
        ((CommonNavigator) act.indicator.getNavigator()).getTitleContainer().getChildAt(1).performClick();
        VideoProductionFr replays = (VideoProductionFr) act.mFragments.get(1);
        assertTrue(waitFor(() -> replays.adapter.getItemCount() == 1));
        assertTrue(server.last(Constants.GET_PERSONAL_HOME_PAGE).form.get("json").contains("\"type\":2"));
        assertEquals(View.GONE, replays.ivEmpty.getVisibility());
    }

    /** A finger pulling the page up from its end, which asks for the next page of works. */
    private static void pullUp(PersonalHomepageAct act) {
        // Scrolling the first child to its end before the drag puts the refresh layout where an
        // upward pull asks for more.
        act.mRefreshLayout.getChildAt(0).scrollBy(0, 100000);
        HomeFragmentTest.dragUp(act.mRefreshLayout);
    }

    @Test
    public void aFailedNextPageOfWorksIsAskedForAgain() {
        // no tags, whose text the header would scroll
        PersonalHomepageAct act = open(String.format(HOME, 0).replace("\"tea\"", ""));
        VideoProductionFr works = (VideoProductionFr) act.mFragments.get(0);
        // A code of 1 marks the answer as failed, and the next pull must then ask again.
        server.put(Constants.GET_PERSONAL_HOME_PAGE_LIST, "{\"code\":1,\"msg\":\"busy\"}");
        pullUp(act);
        assertTrue(waitFor(() -> server.last(Constants.GET_PERSONAL_HOME_PAGE_LIST) != null));
        // settle lets the failed load finish, so the layout accepts another pull.
        settle();
        server.put(Constants.GET_PERSONAL_HOME_PAGE_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"short_id\":\"s-3\",\"praise_num\":1}]}}");
        pullUp(act);
        assertTrue(waitFor(() -> works.adapter.getItemCount() == 3));
        // The retry still asks for page 2, so the failure did not move the page count on; the one
        // new work brings the total to 3.
        assertTrue(server.last(Constants.GET_PERSONAL_HOME_PAGE_LIST).form.get("json").contains("\"page\":2"));
    }

    @Test
    public void followingThenUnfollowingTheUser() {
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        PersonalHomepageAct act = open(0);
        TextView follow = act.findViewById(R.id.tv_attention);
        // The edit button stays hidden on another user's homepage.
        assertEquals(View.GONE, act.findViewById(R.id.rtv_edit).getVisibility());
        follow.performClick();
        assertTrue(waitFor(() -> act.isAttention));
        // Following sends type 1, and isAttention turns true after the answer.
        assertTrue(server.last(Constants.ATTENTION_ANCHOR).form.get("json").contains("\"type\":1"));
        follow.performClick();
        // Unfollowing opens a dialog; tapping its tv_cancel view leads to the unfollow request
        // with type 2.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(waitFor(() -> !act.isAttention));
        assertTrue(server.last(Constants.ATTENTION_ANCHOR).form.get("json").contains("\"type\":2"));
    }
}
