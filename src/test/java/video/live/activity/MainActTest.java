/*
 * Starts the app from its launcher intent and checks the main screen's four tabs against a stubbed
 * server. The setup resets the pages' static singletons and the UserManager instance by
 * reflection, logs in, stubs every endpoint the tabs load, checks that MainAct is the launch
 * activity and builds it. One test walks the tabs in order 0 to 3, checking each page's content
 * and the mall's banner and flash-sale layout. The other tests check the tab colours once the mall
 * has loaded the tab config, and the double press needed to leave with back.
 */
package video.live.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.MeScreens;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.HomeFragmentTest;
import com.pelvarel.main.fragments.MallHomeFragment;
import com.pelvarel.main.fragments.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import video.live.bean.res.AppTabResult;
import video.live.fragment.LiveFr;
import video.live.fragment.VideoFr;
import video.live.manager.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J1-J3: the program starts as a user starts it and its main screen reaches each tab's content. */
@RunWith(RobolectricTestRunner.class)
public class MainActTest extends AppServerTest {
    private MainAct main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // The four pages are static singletons; a test starts them anew.
        VideoFr.mFragment = null;
        LiveFr.mFragment = null;
        MallHomeFragment.fragment = null;
        MyFragment.fragment = null;
        // UserManager keeps its singleton in a private static field named instance; setting it to
        // null by reflection drops any user cached by an earlier test, so the login below builds
        // it afresh.
        Field user = UserManager.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
        MeLogin.logIn();
        // Three goods in each answer, the flash sale's included.
        String good = HomeFragmentTest.GOODS.replaceFirst(".*\\[(.*)\\].*", "$1");
        server.put(Constants.GOODRE_COMMENDATION_URL, HomeFragmentTest.GOODS.replace(good, good + "," + good + "," + good));
        // Two banners of 1242x414 with different colours; the banner check waits for the second
        // banner's colour.
        server.put(Constants.GET_BANNER, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"img\":\"/b1.png\",\"href\":\"\",\"width\":1242,\"height\":414,\"color\":\"#E4393C\"},"
                + "{\"id\":\"2\",\"img\":\"/b2.png\",\"href\":\"\",\"width\":1242,\"height\":414,\"color\":\"#2E7D32\"}]}}");
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":" + MeLogin.USER + "}");
        server.put(Constants.LIVE_CLASS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"cat_id\":\"c3\",\"cat_name\":\"Beauty\"}]}}");
        // tab_word_col, #ff0000, is the colour the tab-colour test expects on the selected tab.
        server.put(Constants.TAB_APPCONFIG, "{\"code\":0,\"msg\":\"\",\"data\":{\"tab_bg_col\":\"#000000\",\"tab_word_col\":\"#ff0000\"}}");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting from the launch intent checks that the manifest's launcher is MainAct, instead
        // of building the activity directly.
        assertEquals(MainAct.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainAct.class, launch).setup().get();
        pager = main.findViewById(R.id.main_pager);
    }

    private TextView tab(int id) {
        return main.findViewById(id);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void eachTabShowsItsPageWithWhatTheServerSent() {
        assertEquals("首页", tab(R.id.main_tab_video).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(VideoFr.getFragment().isAdded());

        tab(R.id.main_tab_live).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(LiveFr.getFragment().isAdded());
        // The live list is requested with the cat_id of the only stubbed category, c3.
        assertTrue(waitFor(() -> server.last(Constants.GET_EOOM_LIST) != null));
        assertEquals("c3", server.last(Constants.GET_EOOM_LIST).form.get("cat"));

        tab(R.id.main_tab_mall).performClick();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView feed = MallHomeFragment.getInstance().getView().findViewById(R.id.home_recyclerView);
        assertTrue(waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1));
        // Paging the main banners tints the page with each banner's colour.
        ViewPager banner = (ViewPager) ((ViewGroup) feed.findViewById(R.id.main_banner)).getChildAt(0);
        // Two stubbed banners give this adapter four pages; position 2 is then expected to show
        // the second banner, since the colour it stores is #2E7D32.
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4));
        banner.setCurrentItem(2);
        assertTrue(waitFor(() -> "#2E7D32".equals(SPUtils.getStringData(main, "color", ""))));
        // The colour tints home_bg, which lies behind the banner at the banner's size.
        View header = MeScreens.row(feed, 0), tinted = header.findViewById(R.id.home_bg), shown = header.findViewById(R.id.main_banner);
        assertEquals(shown.getTop() + "," + shown.getWidth() + "x" + shown.getHeight(), tinted.getTop() + "," + tinted.getWidth() + "x" + tinted.getHeight());
        // The header spans both columns of the goods grid.
        assertEquals(feed.getWidth(), header.getWidth());
        // The flash-sale block shows all three goods, three to a row.
        android.widget.GridView sale = header.findViewById(R.id.listView1);
        assertTrue(waitFor(() -> sale.getAdapter() != null && sale.getAdapter().getCount() == 3));
        MeScreens.row(feed, 0);
        assertEquals(3, sale.getChildCount());
        // The first and third children have the same top, so all three goods sit in one row.
        assertEquals(sale.getChildAt(0).getTop(), sale.getChildAt(2).getTop());
        assertTrue(sale.getChildAt(2).getBottom() <= sale.getHeight() && sale.getChildAt(2).getRight() <= sale.getWidth());
        // A 1242x414 banner fills the 1080 px screen width at 360 px high.
        assertTrue(waitFor(() -> header.findViewById(R.id.home_ad).getLayoutParams().height == 360));

        tab(R.id.main_tab_me).performClick();
        assertEquals(3, pager.getCurrentItem());
        TextView name = MyFragment.getInstance().getView().findViewById(R.id.tv_username);
        assertTrue(waitFor(() -> "Ann".contentEquals(name.getText())));
    }

    @Test
    public void theTabColoursComeFromTheTabConfigTheMallLoads() {
        tab(R.id.main_tab_mall).performClick();
        assertTrue(waitFor(() -> SPUtil.getObject(main, AppTabResult.AppTabConfig.class) != null));
        tab(R.id.main_tab_me).performClick();
        // The selected tab takes the config's tab_word_col, which is pure red.
        assertEquals(Color.RED, tab(R.id.main_tab_me).getCurrentTextColor());
        // An unselected tab uses the same red with alpha 0x7f, about half opacity.
        assertEquals(Color.parseColor("#7fff0000"), tab(R.id.main_tab_mall).getCurrentTextColor());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwice() {
        // The first press does not finish the activity; only the second press, right after it,
        // does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
