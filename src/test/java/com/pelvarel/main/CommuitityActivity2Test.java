/*
 * Drives CommuitityActivity2 under Robolectric against the test server that AppServerTest starts.
 * Each test registers JSON answers for the board list and for the post list, opens the screen, and
 * waits for the pager and the board pages' lists to fill. It then checks rows, started intents,
 * the clipboard, toasts and the requests the server recorded. The helpers find a board page by its
 * fragment class, take the first laid-out row of its list, and look up the post request sent for a
 * given board id. Every test calls open, because close tears down the controller that open stores.
 */
package com.pelvarel.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.WebViewActivity5;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.DailyExplosionsFragment;
import com.pelvarel.main.fragments.HelpProvinceFrament;
import com.pelvarel.main.fragments.PublicityMaterialFragment;
import com.pelvarel.main.widget.indicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J143-J146: the community boards and their three kinds of posts. */
@RunWith(RobolectricTestRunner.class)
public class CommuitityActivity2Test extends AppServerTest {
    /**
     * A success answer with three boards, ids 1 to 3. The tests expect one page per board and read
     * "Materials" as the second tab title.
     */
    private static final String BOARDS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"board_id\":\"1\",\"board_name\":\"Hot today\"},{\"board_id\":\"2\",\"board_name\":\"Materials\"},"
            + "{\"board_id\":\"3\",\"board_name\":\"School\"}]}}";
    /**
     * A single post, id 31, with share count 7, a mob_text and goods under source_list. It is
     * registered once for GET_DAYSC, and the tests expect this same post on the hot-sell, material
     * and novice pages alike.
     */
    private static final String POSTS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"31\",\"title\":\"Summer dress\","
            + "\"nickname\":\"Pelva\",\"pubtime\":\"2026-12-01 10:00:00\",\"share_num\":\"7\",\"mob_text\":\"Buy it now\","
            + "\"source\":\"jd\",\"source_list\":{\"goods_id\":\"jd-9\",\"goods_name\":\"Dress\",\"goods_rebate_price\":\"59.9\","
            + "\"goods_coupon_amount\":\"10\"}}]}}";

    /**
     * Set by open and used by close. It stays null in a test that never opens the screen.
     */
    private ActivityController<CommuitityActivity2> controller;

    /**
     * JUnit runs this after the base class's FreshUser reset, so every test starts with the token
     * and user that MeLogin stores.
     */
    @Before
    public void logIn() {
        MeLogin.logIn();
    }

    /** The boards' pages subscribe to EventBus until they are destroyed. */
    @After
    public void close() {
        // Takes the activity down through the lifecycle in order, so this test's board pages are
        // destroyed before the next test begins.
        controller.pause().stop().destroy();
    }

    /**
     * setup runs create, start and resume, so the board request is sent from inside this call.
     * Answers therefore have to be put on the server before open is called.
     */
    private CommuitityActivity2 open() {
        controller = Robolectric.buildActivity(CommuitityActivity2.class, new Intent()).setup();
        return controller.get();
    }

    /**
     * Searches only the activity's own fragment manager and returns the first fragment of the
     * class. It returns null until the pager has made that page, which is why the waitFor
     * predicates check for null first.
     */
    private <T extends Fragment> T page(CommuitityActivity2 screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Returns the view the layout manager holds at position 0. This is null until the list has
     * laid out its first item.
     */
    private static View row(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.commuitity_list);
        return list.getLayoutManager().findViewByPosition(0);
    }

    private static AppServer.Request dayRequest(String board) {
        for (AppServer.Request r : server.requests) {
            if (r.path.equals(Constants.GET_DAYSC.replaceFirst("^https?://[^/]+", "")) && board.equals(r.form.get("board_id"))) return r;
        }
        return null;
    }

    @Test
    public void theBoardsOfTheServerBecomeTabs() {
        // After three pages exist, the test reads the title inside the indicator's second tab
        // (index 1). It also checks that the board request's json form field carries the logged-in
        // token.
        server.put(Constants.TOPBOARD_URL, BOARDS);
        CommuitityActivity2 screen = open();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        MagicIndicator tabs = screen.findViewById(R.id.tabBar);
        TextView second = tabs.getNavigator().getTitleContainer().getChildAt(1).findViewById(R.id.txt_cat);
        assertEquals("Materials", second.getText().toString());
        assertTrue(server.last(Constants.TOPBOARD_URL).form.get("json").contains("\"token\":\"tok-7\""));
    }

    @Test
    public void withoutBoardsTheScreenKeepsItsTitleOnly() {
        // A code 1 answer is a failure. The test waits until the request is recorded, then settles
        // so the answer gets handled. It then checks that no adapter was set and the title still
        // shows the word table's text.
        server.put(Constants.TOPBOARD_URL, "{\"code\":1,\"msg\":\"closed\"}");
        CommuitityActivity2 screen = open();
        assertTrue(waitFor(() -> server.last(Constants.TOPBOARD_URL) != null));
        settle();
        assertNull(((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(APP().commuitity_str1, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aHotSellPostShowsItsGoodsWhichOpenTheirDetailPage() {
        server.put(Constants.TOPBOARD_URL, BOARDS);
        server.put(Constants.GET_DAYSC, POSTS);
        CommuitityActivity2 screen = open();
        // Both the page and its first row fill asynchronously, so the test waits for both before
        // it reads them.
        assertTrue(waitFor(() -> page(screen, DailyExplosionsFragment.class) != null && row(page(screen, DailyExplosionsFragment.class)) != null));
        View post = row(page(screen, DailyExplosionsFragment.class));
        assertEquals("Summer dress", ((TextView) post.findViewById(R.id.txt_content)).getText().toString());
        // The hot-sell board, id 1, asks for 8 posts per request.
        assertEquals("8", dayRequest("1").form.get("per"));
        // Tapping the goods starts JdDetailsActivity2 straight away, with the goods_id taken from
        // source_list. No wait is needed.
        post.findViewById(R.id.good_item).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JdDetailsActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("jd-9", next.getStringExtra("goods_id"));
    }

    @Test
    public void sharingAMaterialCopiesItsTextAndCountsTheShareTheServerTakes() {
        server.put(Constants.TOPBOARD_URL, BOARDS);
        server.put(Constants.GET_DAYSC, POSTS);
        server.put(Constants.UPDATE_SHARE_NUM, "{\"code\":0,\"msg\":\"\"}");
        CommuitityActivity2 screen = open();
        // The material page belongs to board 2, whose request is checked below.
        assertTrue(waitFor(() -> page(screen, PublicityMaterialFragment.class) != null && row(page(screen, PublicityMaterialFragment.class)) != null));
        row(page(screen, PublicityMaterialFragment.class)).findViewById(R.id.txt_share_num).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy and the toast happen on the tap itself. The count only changes after the server
        // answers, so it is waited for.
        assertEquals("Buy it now", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(APP().home_me_3, ShadowToast.getTextOfLatestToast());
        // The count goes from 7 to 8 after the success answer.
        assertTrue(waitFor(() -> "8".equals(((TextView) row(page(screen, PublicityMaterialFragment.class)).findViewById(R.id.txt_share_num)).getText().toString())));
        assertEquals("31", server.last(Constants.UPDATE_SHARE_NUM).form.get("id"));
        // This fails with a NullPointerException if board 2 never asked for posts.
        assertEquals("2", dayRequest("2").form.get("board_id"));

        // A second share with a failure answer shows the server's msg as a toast, and the count
        // stays at 8.
        server.put(Constants.UPDATE_SHARE_NUM, "{\"code\":1,\"msg\":\"share closed\"}");
        row(page(screen, PublicityMaterialFragment.class)).findViewById(R.id.txt_share_num).performClick();
        assertTrue(waitFor(() -> "share closed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("8", ((TextView) row(page(screen, PublicityMaterialFragment.class)).findViewById(R.id.txt_share_num)).getText().toString());
    }

    @Test
    public void aNoviceArticleCountsTheShareAndOpensInAWebPage() {
        server.put(Constants.TOPBOARD_URL, BOARDS);
        server.put(Constants.GET_DAYSC, POSTS);
        server.put(Constants.UPDATE_SHARE_NUM, "{\"code\":0,\"msg\":\"\"}");
        CommuitityActivity2 screen = open();
        assertTrue(waitFor(() -> page(screen, HelpProvinceFrament.class) != null && row(page(screen, HelpProvinceFrament.class)) != null));
        // On the novice page the whole row is the tap target, not a child view.
        row(page(screen, HelpProvinceFrament.class)).performClick();
        // The test waits for the web page to start rather than reading it at once.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity5.class.getName(), next.getComponent().getClassName());
        // The web page receives the post's mob_text as its "context" extra.
        assertEquals("Buy it now", next.getStringExtra("context"));
        assertEquals("31", server.last(Constants.UPDATE_SHARE_NUM).form.get("id"));
    }

    @Test
    public void aFailedPageOfPostsIsToldToTheUser() {
        server.put(Constants.TOPBOARD_URL, BOARDS);
        // A failure answer for posts shows the server's msg to the user.
        server.put(Constants.GET_DAYSC, "{\"code\":1,\"msg\":\"board closed\"}");
        open();
        assertTrue(waitFor(() -> "board closed".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The app's word table, which holds the texts that the UI strings are expected to match.
     */
    private static com.example.commonbase.bean.WordStr APP() {
        return com.example.commonbase.APP.getInstance().getWordStr();
    }
}
