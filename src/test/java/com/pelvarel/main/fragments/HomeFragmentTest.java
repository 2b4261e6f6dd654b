/*
 * Hosts the mall home fragment in a plain base activity and checks each part of the page. Setup
 * logs in with a token and stubs the answers for categories, the earnings ticker, modules, the
 * banner, recommended goods and new-user blocks. The header is row 0 of the feed, found once in
 * setup, and goods rows follow it. Helpers find a recorded goods request by fragments of its json
 * field, follow started activities, lay out lists so that rows exist, and fake a finger drag that
 * triggers paging. Several tests replace a stub or clear recorded requests mid-test, so the next
 * lookup sees only the new calls.
 */
package com.pelvarel.main.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdActivity;
import com.pelvarel.main.activity.KfActivity;
import com.pelvarel.main.activity.QdActivity;
import com.pelvarel.main.activity.SysMessageActivity;
import com.pelvarel.main.activity.TqgNewActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J18-J28: the mall home page, shown in the main screen's place by a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppServerTest {
    /**
     * One recommended goods, a Taobao desk lamp not yet collected; public so that other tests can
     * reuse the same answer.
     */
    public static final String GOODS = "{\"code\":0,\"msg\":\"\",\"data\":{\"advert_img\":\"\",\"advert_title\":\"Good things\","
            + "\"advert_source\":\"tb\",\"list\":[{\"goods_id\":\"g1\",\"goods_name\":\"Desk lamp\",\"price\":\"19.90\","
            + "\"old_price\":\"29.90\",\"source\":\"tb\",\"commission\":1.5,\"is_collect\":\"N\"}]}}";
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private Activity host;
    private View view;
    /** The feed's header: banner, tiles, icon grid, categories, flash sale, picks and ticker. */
    private View header;

    @Before
    public void open() {
        FreshUser.reset();
        // A non-empty token counts as logged in. The bonus test expects this value to be posted,
        // and the no-login test blanks it.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "tok-1");
        server.requests.clear();
        // The source jd decides which platform screen a category opens, and the two categories sit
        // at positions 0 and 1.
        server.put(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"source\":\"jd\","
                + "\"list\":[{\"id\":\"5\",\"name\":\"Phones\",\"img\":\"\",\"pid\":\"0\"},{\"id\":\"6\",\"name\":\"Shoes\",\"img\":\"\",\"pid\":\"0\"}]}}");
        server.put(Constants.GOODS_MONEY, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"account\":\"Ann\",\"money\":\"9.90\",\"type\":1},"
                + "{\"account\":\"Bob\",\"money\":\"1.20\",\"type\":1}]}}");
        // Three modules, one with is_index_show N, so the icon grid is expected to show only the
        // other two.
        server.put(Constants.SET, "{\"code\":0,\"msg\":\"\",\"data\":{\"moduleList\":[{\"id\":\"11\",\"name\":\"JD\",\"icon\":\"/jd.png\","
                + "\"is_link\":\"N\",\"is_index_show\":\"Y\"},{\"id\":\"16\",\"name\":\"Bonus\",\"icon\":\"/b.png\",\"is_link\":\"N\","
                + "\"is_index_show\":\"Y\"},{\"id\":\"3\",\"name\":\"Hidden\",\"icon\":\"/h.png\",\"is_index_show\":\"N\"}]}}");
        server.put(Constants.GET_BANNER, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"img\":\"/b1.png\",\"type\":\"1\",\"href\":\"\","
                + "\"width\":540,\"height\":200,\"color\":\"#E4393C\"}]}}");
        server.put(Constants.GOODRE_COMMENDATION_URL, GOODS);
        // The third new-user tile has type 21, the type the flash-sale tile test taps.
        server.put(Constants.GET_TBKLIST2, "{\"code\":0,\"msg\":\"\",\"data\":{\"bk\":[],\"new_user\":{\"bk_list\":["
                + "{\"img\":\"/n0.png\",\"type\":\"\"},{\"img\":\"/n1.png\",\"type\":\"\"},{\"img\":\"/n2.png\",\"type\":\"21\"}]}}}");
        // The fragment is added over android.R.id.content, and commitNow attaches it
        // synchronously, so its view exists on the next line.
        host = Robolectric.buildActivity(CommonBaseActivity.class).setup().get();
        Fragment home = new HomeFragment();
        ((CommonBaseActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        view = home.getView();
        // Row 0 of the feed is the header, laid out here so that each test can look inside it.
        header = row(view.findViewById(R.id.home_recyclerView), 0);
    }

    /** The last goods request whose json has all these parts, or null. */
    public static AppServer.Request asked(String... parts) {
        String path = Constants.GOODRE_COMMENDATION_URL.replaceFirst("^https?://[^/]+", "");
        // Walks from newest to oldest, so the latest match wins.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            AppServer.Request request = server.requests.get(i);
            // Requests to other paths get a null json and so can never match.
            String json = request.path.equals(path) ? request.form.get("json") : null;
            boolean all = json != null;
            // Plain substring checks. Because each part includes its closing quote, "min_id":"1"
            // does not match a min_id of 10. With no parts, any goods request matches.
            for (String part : parts) all = all && json.contains(part);
            if (all) return request;
        }
        return null;
    }

    /**
     * Fails when nothing was started or the wrong screen was. It then builds the started screen
     * from the same intent, so the new screen sees its extras.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * RecyclerView creates rows only during layout, so the list is measured and laid out at 1080
     * by 1920 first. A position outside the laid-out area has no holder, and the itemView access
     * then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the page up from its end, which asks for the next page. */
    private static void pullUp(View layout) {
        RecyclerView feed = layout.findViewById(R.id.home_recyclerView);
        // Scrolling to the last item puts the list at its end, where an upward drag loads more
        // instead of scrolling.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        dragUp(layout);
    }

    /** A finger drawn up a refresh layout, from 1500 px to 600 px. */
    public static void dragUp(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // Four points 10 ms apart, a down and three moves, cover 900 px upward.
        int[] ys = {1500, 1400, 1000, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 500, ys[i], 0));
        }
        // The up lands at 600 px, the last move's position, 50 ms after the down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 600, 0));
    }

    @Test
    public void theRecommendedFeedShowsGoodsAndPagesOn() {
        RecyclerView feed = view.findViewById(R.id.home_recyclerView);
        // The header holds the banner, grid and blocks; the goods follow it.
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 2));
        // the header spans the grid's row, so the goods lie below it
        feed.scrollToPosition(1);
        // Row 1 is the first goods, below the header.
        assertEquals("Desk lamp", ((TextView) row(feed, 1).findViewById(R.id.tx5)).getText().toString());
        // The first page is asked for with modular 3 and min_id 1. The request list is printed if
        // the lookup fails.
        assertNotNull(server.requests.toString(), asked("\"modular\":\"3\"", "\"min_id\":\"1\""));
        // Cleared so that the next lookup can only match the pull's own request.
        server.requests.clear();
        pullUp(view.findViewById(R.id.refresh_layout));
        // The pull asks for the second page; reaching the list's end may ask for later ones too.
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() >= 3));
        // The pull must ask for min_id 2, the page after the first.
        assertNotNull(server.requests.toString(), asked("\"modular\":\"3\"", "\"min_id\":\"2\""));
    }

    @Test
    public void aPromoTileOfTypeTwentyOneOpensTheFlashSale() {
        View tile = header.findViewById(R.id.img_new);
        // The tile gets its click listener only once the new-user answer is bound, so the test
        // waits for it before tapping.
        assertTrue(waitFor(() -> tile.hasOnClickListeners()));
        tile.performClick();
        assertNotNull(next(host, TqgNewActivity.class));
    }

    @Test
    public void aNewUserBlockOfTwoImagesStillShowsTheShakyRow() {
        // A block list with one item and a new-user list of two images, fewer than the three given
        // in setup; the shaky group must still get one child.
        server.put(Constants.GET_TBKLIST2, "{\"code\":0,\"msg\":\"\",\"data\":{\"bk\":[{\"bk_list\":[{\"id\":\"8\",\"img\":\"/s.png\","
                + "\"width\":540,\"height\":100}]}],\"new_user\":{\"bk_list\":[{\"img\":\"/n0.png\"},{\"img\":\"/n1.png\"}]}}}");
        // A second fragment is added to the same host so that it loads with the replaced stub; its
        // own header row is then looked up.
        Fragment home = new HomeFragment();
        ((CommonBaseActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewGroup shaky = row(home.getView().findViewById(R.id.home_recyclerView), 0).findViewById(R.id.shaky_group);
        assertTrue(waitFor(() -> shaky.getChildCount() == 1));
    }

    @Test
    public void theIconGridShowsTheIndexModulesAndOpensThem() {
        RecyclerView grid = header.findViewById(R.id.home_grid);
        // Two entries, because the module with is_index_show N is left out.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2));
        assertEquals("JD", ((TextView) row(grid, 0).findViewById(R.id.service_name)).getText().toString());
        row(grid, 0).performClick();
        assertNotNull(next(host, JdActivity.class));
    }

    @Test
    public void aTopCategoryOpensItsPlatformAtItsPosition() {
        // The categories sit in the fragment's view, not in the feed header.
        RecyclerView cats = view.findViewById(R.id.lay_more);
        assertTrue(waitFor(() -> cats.getAdapter().getItemCount() == 2));
        assertEquals("Shoes", ((TextView) row(cats, 1).findViewById(R.id.tv_name)).getText().toString());
        row(cats, 1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JdActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped position, 1 for Shoes, goes to the JD screen as index. A result of -1 would
        // mean the extra was missing.
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void theFlashSaleBlockAsksForTheNextSlot() {
        TextView next = header.findViewById(R.id.tv_time_s_t);
        assertEquals(wordStr.goods_str56, next.getText().toString());
        // The block first asks for the current slot (6 to 10, by the hour), then the tab for the next one.
        assertTrue(waitFor(() -> asked("\"modular\":\"2\"") != null));
        String json = asked("\"modular\":\"2\"").form.get("json");
        // Pulls the digits of hour_type out of the json string, e.g. "hour_type":"8" gives 8.
        int slot = Integer.parseInt(json.replaceFirst(".*\"hour_type\":\"(\\d+)\".*", "$1"));
        assertTrue(json, slot >= 6 && slot <= 10);
        server.requests.clear();
        header.findViewById(R.id.tv_time3).performClick();
        // The next-slot tab must ask for the hour type one above the first, e.g. 9 after 8.
        assertTrue(waitFor(() -> asked("\"modular\":\"2\"", "\"hour_type\":\"" + (slot + 1) + "\"") != null));
    }

    @Test
    public void theEarningsTickerNamesWhoEarnedWhat() {
        TextView ticker = header.findViewById(R.id.txt_sm_txt);
        // The ticker's text names the account and its amount with the currency unit in front.
        assertTrue(waitFor(() -> ticker.getText().toString().contains("Ann")));
        assertTrue(ticker.getText().toString().contains(wordStr.unit_amount + "9.90"));
    }

    @Test
    public void theEarningsTickerComesToTheLastEntryToo() {
        TextView ticker = header.findViewById(R.id.txt_sm_txt);
        // Waiting for Bob, the last of the two entries, shows that the ticker moves on past the
        // first.
        assertTrue(waitFor(() -> ticker.getText().toString().contains("Bob")));
        assertTrue(ticker.getText().toString().contains(wordStr.unit_amount + "1.20"));
    }

    @Test
    public void aPicksPageWithoutDataEndsThePaging() {
        RecyclerView feed = view.findViewById(R.id.home_recyclerView);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 2));
        feed.scrollToPosition(1);
        // Laying out row 1 puts the list at its goods before the pull, as in the feed test.
        row(feed, 1);
        // An answer with no data. Paging must stop, and the count must stay at 2: the header plus
        // one goods.
        server.put(Constants.GOODRE_COMMENDATION_URL, "{\"code\":0,\"msg\":\"\"}");
        server.requests.clear();
        pullUp(view.findViewById(R.id.refresh_layout));
        assertTrue(waitFor(() -> asked("\"modular\":\"3\"", "\"min_id\":\"2\"") != null));
        // The page answer is handled before the count is checked.
        settle();
        assertEquals(2, feed.getAdapter().getItemCount());
    }

    @Test
    public void theBonusRedPacketShowsTheAmountClaimed() {
        // The amount sits at the top level of the answer, beside code and msg, not under data.
        server.put(Constants.HONGBAO, "{\"code\":0,\"msg\":\"\",\"money\":\"6.66\"}");
        RecyclerView grid = header.findViewById(R.id.home_grid);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2));
        row(grid, 1).performClick();
        // peek leaves the intent in place for next to take below.
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals("tok-1", server.last(Constants.HONGBAO).form.get("token"));
        // Only the presence of the sign is checked, not its value.
        assertNotNull(server.last(Constants.HONGBAO).form.get("sign"));
        QdActivity qd = next(host, QdActivity.class);
        assertEquals(wordStr.unit_amount + "6.66", ((TextView) qd.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(wordStr.home_me_2, ((TextView) qd.findViewById(R.id.tv_msg1)).getText().toString());
    }

    @Test
    public void withoutALoginTheBonusAsksNothing() {
        // Blanking the token after the page has loaded makes only the tap run logged out.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "");
        RecyclerView grid = header.findViewById(R.id.home_grid);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2));
        row(grid, 1).performClick();
        // After the tap's work has settled, neither a bonus request nor a started screen may be
        // found.
        settle();
        assertNull(server.last(Constants.HONGBAO));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theHeartCollectsATaobaoItem() {
        server.put(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, "{\"code\":0,\"msg\":\"\"}");
        RecyclerView feed = view.findViewById(R.id.home_recyclerView);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 2));
        feed.scrollToPosition(1);
        // The heart on the first goods row collects the item.
        row(feed, 1).findViewById(R.id.iv_collection).performClick();
        assertTrue(waitFor(() -> server.last(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL) != null));
        // The goods id from the feed answer, g1, is posted as goods_id.
        assertEquals("g1", server.last(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL).form.get("goods_id"));
    }

    @Test
    public void theHeadOpensServiceAndTheBellTheMessages() {
        view.findViewById(R.id.img_head2).performClick();
        // Each click is checked right away; getNextStartedActivity consumes its intent, so the
        // second check sees only the bell's start.
        assertEquals(KfActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.tv_right2).performClick();
        assertEquals(SysMessageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFeedStopsTheSpinnerAndKeepsTheList() {
        RecyclerView feed = view.findViewById(R.id.home_recyclerView);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 2));
        // Replaced after the first load, so only the refresh fails.
        server.put(Constants.GOODRE_COMMENDATION_URL, "{\"code\":1,\"msg\":\"busy\"}");
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = view.findViewById(R.id.refresh_layout);
        server.requests.clear();
        // autoRefresh returns true only when it could start a refresh. The second call at the end
        // succeeding shows that the failed one ended.
        assertTrue(refresh.autoRefresh());
        assertTrue(waitFor(() -> asked("\"modular\":\"3\"") != null));
        settle();
        // The failure leaves the header and the one goods in place.
        assertEquals(2, feed.getAdapter().getItemCount());
        // The spinner has stopped, so a new pull can start.
        assertTrue(refresh.autoRefresh());
    }
}
