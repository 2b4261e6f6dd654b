/*
 * Exercises the short-video feeds on the first tab of MainAct, with JSON put on the server from
 * AppServerTest. Every test starts by clearing the static page fields and logging in, and openFeed
 * builds the main screen and waits until the first feed item is laid out. Tests then click
 * controls on that item, the comment sheet popup or the share dialog, and check counters, started
 * intents and recorded request forms. After each test, the main activity is paused, stopped and
 * destroyed.
 */
package video.live.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.MeScreens;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.HomeFragmentTest;
import com.pelvarel.main.fragments.MallHomeFragment;
import com.pelvarel.main.fragments.MyFragment;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.widget.indicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import video.live.activity.MainAct;
import video.live.comment.util.TimeUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J134-J139, J142: the short-video feeds of the main screen's first tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoFrTest extends AppServerTest {
    /**
     * A plain video linked to goods whose from is "jd". Its counts, 5 likes, 2 comments and 1
     * forward, are what the like, comment and share tests expect to rise to 6, 3 and 2.
     */
    private static final String VIDEO = "{\"short_id\":\"s1\",\"user_id\":\"u1\",\"nickname\":\"Ann\",\"description\":\"Sunset\","
            + "\"media_url\":\"http://127.0.0.1:1/v1.mp4\",\"praise_num\":5,\"praise_iden\":0,\"comment_num\":2,\"forward_num\":1,"
            + "\"goods\":{\"goods_id\":\"jd-9\",\"goods_name\":\"Dress\",\"from\":\"jd\",\"commission\":\"1.5\"}}";
    /**
     * Has a channel_link and no goods: it is the item whose tap opens a web page and whose plays
     * and clicks are counted.
     */
    private static final String ADVERT = "{\"short_id\":\"s2\",\"user_id\":\"u2\",\"nickname\":\"Drama\","
            + "\"media_url\":\"http://127.0.0.1:1/v2.mp4\",\"channel_link\":\"http://127.0.0.1:1/drama\"}";
    private ActivityController<MainAct> main;

    @Before
    public void setUp() {
        // The main screen's pages are kept in static fields: every test starts them anew.
        VideoFr.mFragment = null;
        VideoRecommendFr.mFragment = null;
        VideoAttentionFr.mFragment = null;
        LiveFr.mFragment = null;
        LiveAttentionFr.mFragment = null;
        LiveRecommendFr.mFragment = null;
        ShenZhenLiveFr.mFragment = null;
        AnchorGoodFr.mFragment = null;
        MallHomeFragment.fragment = null;
        MyFragment.fragment = null;
        // Logged in after the reset so each feed starts with a token. Tests that need a logged-out
        // user clear the token themselves.
        MeLogin.logIn();
    }

    @After
    public void closeMain() {
        // main stays null when a test fails before openFeed. Closing it stops the players so they
        // don't run on into the next test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private VideoRecommendFr openFeed(String videos) {
        // Wraps the given items into one list response, put before the activity is built because
        // the feed asks for its list as it opens.
        server.put(Constants.GET_VIDEO_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + videos + "]}}");
        main = Robolectric.buildActivity(MainAct.class).setup();
        // A view holder exists only after layout, so the wait also requires item 0 to be bound,
        // not just counted.
        assertTrue(waitFor(() -> VideoRecommendFr.mFragment != null && VideoRecommendFr.mFragment.adapter != null
                && VideoRecommendFr.mFragment.adapter.getItemCount() > 0 && item(VideoRecommendFr.mFragment, 0) != null));
        return VideoRecommendFr.mFragment;
    }

    private static View item(VideoRecommendFr feed, int position) {
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out. null is
        // passed on so waitFor can keep polling.
        RecyclerView.ViewHolder holder = feed.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedVideosArePlayedOnePerPage() {
        VideoRecommendFr feed = openFeed(VIDEO + "," + ADVERT);
        View first = item(feed, 0);
        assertEquals("Ann", text(first, R.id.tv_name));
        assertEquals("Sunset", text(first, R.id.tv_describe));
        assertTrue(server.last(Constants.GET_VIDEO_LIST).form.get("json").contains("\"page\":1"));
        // The VideoView is added to player_container some time after the item is bound, hence the
        // wait.
        assertTrue(waitFor(() -> ((ViewGroup) first.findViewById(R.id.player_container)).getChildAt(0) instanceof VideoView));
        // a page fills the list, so one video shows at a time
        View page = MeScreens.row(feed.recyclerView, 0);
        // The item is as tall as the list, so exactly one page is in view.
        assertEquals(feed.recyclerView.getHeight(), page.getHeight());
    }

    @Test
    public void theVideoInViewKeepsPlayingWhenTheNextPageArrives() {
        // The shadow media player can only prepare a data source that has registered media info.
        // This gives the first video a 60000 ms duration and no preparation delay, so it can start
        // playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1:1/v1.mp4")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoRecommendFr feed = openFeed(VIDEO);
        ViewGroup player = item(feed, 0).findViewById(R.id.player_container);
        assertTrue(waitFor(() -> player.getChildAt(0) instanceof VideoView && ((VideoView) player.getChildAt(0)).isPlaying()));
        server.put(Constants.GET_VIDEO_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + ADVERT + "]}}");
        // a finger pulls the last page up, which asks for the next page
        HomeFragmentTest.dragUp(feed.refreshLayout);
        assertTrue(waitFor(() -> feed.adapter.getItemCount() == 2));
        // The pull-up asks for page 2, after the first request asked for page 1.
        assertTrue(server.last(Constants.GET_VIDEO_LIST).form.get("json").contains("\"page\":2"));
        settle();
        // After everything settles, the first item's player is still playing, so appending page 2
        // must not rebind or reset item 0.
        assertTrue(player.getChildAt(0) instanceof VideoView && ((VideoView) player.getChildAt(0)).isPlaying());
    }

    @Test
    public void theFollowedFeedNeedsALoginAndShowsTheirVideos() {
        openFeed(VIDEO);
        MagicIndicator tabs = VideoFr.mFragment.getView().findViewById(R.id.tabBar);
        // The follow tab is the first title in the indicator.
        View followTab = tabs.getNavigator().getTitleContainer().getChildAt(0);
        // Clearing the saved token logs the user out, so the tap opens WelActivity instead of the
        // followed feed.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "");
        followTab.performClick();
        assertEquals(WelActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        MeLogin.logIn();
        // Bob's name tells the followed feed's items apart from the recommended one.
        server.put(Constants.GET_ATTENTION_DATA, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + VIDEO.replace("Ann", "Bob") + "]}}");
        followTab.performClick();
        assertTrue(waitFor(() -> VideoAttentionFr.mFragment.adapter != null && VideoAttentionFr.mFragment.adapter.getItemCount() == 1
                && item(VideoAttentionFr.mFragment, 0) != null));
        assertEquals("Bob", text(item(VideoAttentionFr.mFragment, 0), R.id.tv_name));
        // The followed feed's request carries type 2.
        assertTrue(server.last(Constants.GET_ATTENTION_DATA).form.get("json").contains("\"type\":2"));
    }

    @Test
    public void aLikeShowsAtOnceAndIsSent() {
        View first = item(openFeed(VIDEO), 0);
        first.findViewById(R.id.iv_like).performClick();
        // Checked without waiting: the count goes from 5 to 6 on the tap, before any reply.
        assertEquals("6", text(first, R.id.tv_like_amount));
        assertTrue(waitFor(() -> server.last(Constants.GIVE_A_LIKE) != null));
        String json = server.last(Constants.GIVE_A_LIKE).form.get("json");
        // The like request carries the video's short_id and type 1.
        assertTrue(json.contains("\"short_id\":\"s1\"") && json.contains("\"type\":1"));
    }

    @Test
    public void aLikeWithoutALoginOpensTheLogin() {
        View first = item(openFeed(VIDEO), 0);
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "");
        first.findViewById(R.id.iv_like).performClick();
        assertEquals(WelActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Without a token the tap opens the login and leaves the count at 5.
        assertEquals("5", text(first, R.id.tv_like_amount));
    }

    @Test
    public void aShareToWeChatIsCountedOnTheVideo() {
        // Registers a launcher activity for the messaging app's package, so the share code finds
        // that app installed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, wechat);
        // Both share requests get a success reply; the shared video's forward count should then go
        // from 1 to 2.
        server.put(Constants.HANDLE_SHARE, "{\"code\":0,\"msg\":\"\",\"data\":{\"nickname\":\"Ann\",\"title\":\"Sunset\"}}");
        server.put(Constants.HANDLE_TRANSITER, "{\"code\":0,\"msg\":\"\"}");
        View first = item(openFeed(VIDEO), 0);
        first.findViewById(R.id.iv_share).performClick();
        // The share dialog is added under the tag "ShareFragment" and is looked up by it once it
        // exists.
        assertTrue(waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("ShareFragment") != null));
        video.live.dialog.ShareFragment share = (video.live.dialog.ShareFragment) main.get().getSupportFragmentManager().findFragmentByTag("ShareFragment");
        share.getDialog().findViewById(R.id.ll_wechat).performClick();
        assertTrue(waitFor(() -> "2".equals(text(first, R.id.tv_share_amount))));
        assertTrue(server.last(Constants.HANDLE_SHARE).form.get("json").contains("\"short_id\":\"s1\""));
        assertTrue(server.last(Constants.HANDLE_TRANSITER).form.get("json").contains("\"short_id\":\"s1\""));
    }

    @Test
    public void theLinkedGoodsAreRecordedAndOpened() {
        View first = item(openFeed(VIDEO), 0);
        // The goods tap starts JdDetailsActivity2 at once with goods_id jd-9. The browse record
        // that follows carries the goods and, as host_id, the video's user_id.
        first.findViewById(R.id.ll_goods).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(JdDetailsActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("jd-9", next.getStringExtra("goods_id"));
        assertTrue(waitFor(() -> server.last(Constants.ADD_USER_BROWSE) != null));
        String json = server.last(Constants.ADD_USER_BROWSE).form.get("json");
        assertTrue(json.contains("\"goods_id\":\"jd-9\"") && json.contains("\"host_id\":\"u1\""));
    }

    @Test
    public void theCommentsOfAVideoAreAskedForInTheCommentSheet() {
        // A refused comment list should show its msg inside the newly opened sheet.
        server.put(Constants.GET_COMMENT_LIST, "{\"code\":1,\"msg\":\"comments closed\"}");
        View first = item(openFeed(VIDEO), 0);
        first.findViewById(R.id.iv_comment).performClick();
        // The comment sheet is a PopupWindow, taken as the latest one shown.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertTrue(waitFor(() -> MeScreens.showed("comments closed")));
        assertTrue(server.last(Constants.GET_COMMENT_LIST).form.get("json").contains("\"short_id\":\"s1\""));
    }

    @Test
    public void theCommentSheetShowsTheCommentsTakesALikeAndPostsAComment() {
        // The first comment has a child reply, a like count of 3 and an add_time; the second has
        // only a name and text.
        server.put(Constants.GET_COMMENT_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"comment_id\":\"c1\",\"user_nickname\":\"Bob\",\"text\":\"Nice\",\"praise_num\":3,\"add_time\":1592204065,"
                + "\"child\":[{\"user_nickname\":\"Ann\",\"reply_nickname\":\"Bob\",\"text\":\"Thanks\"}]},"
                + "{\"comment_id\":\"c2\",\"user_nickname\":\"Cat\",\"text\":\"Wow\"}]}}");
        server.put(Constants.COMMENT_PRAISE, "{\"code\":0,\"msg\":\"\"}");
        server.put(Constants.ADD_COMMENT, "{\"code\":0,\"msg\":\"\",\"data\":{\"new_comment_id\":\"c3\"}}");
        View first = item(openFeed(VIDEO), 0);
        first.findViewById(R.id.iv_comment).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        View row = MeScreens.row(list, 0);
        assertEquals("Bob", text(row, R.id.tv_name));
        // The expected time is computed with the same TimeUtils call, so the check doesn't depend
        // on the clock.
        assertEquals(TimeUtils.getRecentTimeSpanByNow(1592204065), text(row, R.id.tv_time));
        // A reply is rendered as a TextView in ll_reply whose text ends with the replied-to name,
        // a colon and the text.
        assertTrue(((TextView) ((ViewGroup) row.findViewById(R.id.ll_reply)).getChildAt(0)).getText().toString().endsWith("Bob: Thanks"));
        assertEquals("Wow", text(MeScreens.row(list, 1), R.id.tv_content));

        row.findViewById(R.id.iv_like).performClick();
        // The like takes comment c1 from 3 to 4.
        assertTrue(waitFor(() -> "4".equals(text(MeScreens.row(list, 0), R.id.tv_like))));
        assertTrue(server.last(Constants.COMMENT_PRAISE).form.get("json").contains("\"comment_id\":\"c1\""));

        sheet.findViewById(R.id.tv_send).performClick();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("Lovely");
        sheet.findViewById(R.id.tv_send).performClick();
        // The new comment is put at the top of the list, which grows from 2 to 3 rows, and the
        // video's comment count goes from 2 to 3.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("Lovely", text(MeScreens.row(list, 0), R.id.tv_content));
        assertTrue(waitFor(() -> "3".equals(text(first, R.id.tv_comment_amount))));
        // Counts recorded requests whose path ends with the add_comment action.
        assertEquals(1, server.requests.stream().filter(r -> r.path.endsWith("a=add_comment")).count());
        assertTrue(server.last(Constants.ADD_COMMENT).form.get("json").contains("\"short_id\":\"s1\""));
    }

    @Test
    public void aShortDramaCountsItsPlaysAndClicksAndOpensItsLink() {
        VideoRecommendFr feed = openFeed(ADVERT + "," + VIDEO);
        // The ADVERT item, now first, has no goods, so the goods name stays hidden.
        assertFalse(item(feed, 0).findViewById(R.id.tv_goods_name).isShown());
        // Showing the item sends a play count for s2 without any tap.
        assertTrue(waitFor(() -> server.last(Constants.SHORT_PLAY_VOLUME) != null));
        assertTrue(server.last(Constants.SHORT_PLAY_VOLUME).form.get("json").contains("\"short_id\":\"s2\""));
        // Tapping the player opens channel_link in WebViewActivity3 and sends a click count with
        // open_ad "1".
        item(feed, 0).findViewById(R.id.player_container).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebViewActivity3.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/drama", next.getStringExtra("url"));
        assertTrue(waitFor(() -> server.last(Constants.SHORT_CLICK_VOLUME) != null));
        assertTrue(server.last(Constants.SHORT_CLICK_VOLUME).form.get("json").contains("\"open_ad\":\"1\""));
    }
}
