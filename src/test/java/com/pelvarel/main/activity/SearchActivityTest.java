/*
 * Tests the search screens: SearchActivity with hot words and history, SearchResultActivity with
 * results per platform, paging and tab switching, DialogActivity4 for a copied title, and
 * HighSearchActivity. @Before resets the user, the recorded requests and the cached
 * HISTORICAL_RECORDS list, so the history and server.last only see the current test's activity.
 * The started helper checks where a click led. The from extra passed to SearchResultActivity (j,
 * s, p or t) records which entry or platform the search came from.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.SearchHistoryBean;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.HomeFragmentTest;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J29-J31: search by hot word and history, results per platform, a copied title, advanced search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppServerTest {
    /**
     * The localised words, read once per test instance. They are used to match the toast shown for
     * an empty advanced search.
     */
    private final WordStr wordStr = APP.getInstance().getWordStr();

    @Before
    public void clear() {
        FreshUser.reset();
        server.requests.clear();
        ACache.get(RuntimeEnvironment.getApplication()).remove("HISTORICAL_RECORDS");
    }

    /**
     * Unlike a bare getNextStartedActivity, this fails with a message when nothing was started,
     * then checks the target class. It uses up the Intent, so two checks need two launches.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aHotWordIsSearchedAndKeptInTheHistory() {
        server.put(Constants.GET_HOT_SEARCH, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"search\":\"desk lamp\"}]}}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", "j")).setup().get();
        TagFlowLayout hot = search.findViewById(R.id.fy_hot);
        assertTrue(waitFor(() -> hot.getChildCount() == 1));
        // The hot-word request asks for 10 words through num. The reply holds one item, so exactly
        // one tag must appear.
        assertEquals("10", server.last(Constants.GET_HOT_SEARCH).form.get("num"));
        hot.getChildAt(0).performClick();
        Intent intent = started(search, SearchResultActivity.class);
        assertEquals("desk lamp", intent.getStringExtra("content"));
        assertEquals("j", intent.getStringExtra("from"));
        // Clicking a hot word starts the results screen and also stores the word as the first
        // SearchHistoryBean in the cache. The history tags then show it, and clicking that tag
        // searches the same text again.
        List<SearchHistoryBean> history = (List<SearchHistoryBean>) ACache.get(search).getAsObject("HISTORICAL_RECORDS");
        assertEquals("desk lamp", history.get(0).getContent());
        TagFlowLayout kept = search.findViewById(R.id.fy_history);
        assertEquals(1, kept.getChildCount());
        kept.getChildAt(0).performClick();
        assertEquals("desk lamp", started(search, SearchResultActivity.class).getStringExtra("content"));
    }

    @Test
    public void resultsComeFromTheChosenPlatformAndTheTabsSwitchIt() {
        server.put(Constants.SLEF_MALL_GOODS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"s1\",\"goods_name\":\"Mall lamp\","
                + "\"description\":\"Warm light\",\"price\":\"9.90\",\"old_price\":\"12.00\",\"img\":\"/l.png\",\"is_collect\":\"N\"}]}}");
        Intent intent = new Intent().putExtra("content", "lamp").putExtra("type", 0).putExtra("from", "s");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("lamp", server.last(Constants.SLEF_MALL_GOODS).form.get("keyword"));
        // The list is measured and laid out at 1080x1920 by hand so that row 0 has a view holder
        // to click. findViewHolderForAdapterPosition returns null for rows that were never laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("s1", started(results, MallGoodsDetailsActivity.class).getStringExtra("goods_id"));

        // Switching to the tv_jd tab sends the keyword lamp again, this time inside the json form
        // field. On the error reply the msg is toasted and the earlier mall result is cleared,
        // leaving zero items.
        server.put(Constants.GET_JD_NEW_SHOP_LIST, "{\"code\":1,\"msg\":\"jd is resting\"}");
        results.findViewById(R.id.tv_jd).performClick();
        assertTrue(waitFor(() -> "jd is resting".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.last(Constants.GET_JD_NEW_SHOP_LIST).form.get("json").contains("\"keyword\":\"lamp\""));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Ten goods make up the first page. With the list scrolled to its last row, a drag up asks
        // for the next page.
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"goods_id\":\"s").append(i).append("\",\"goods_name\":\"Lamp\",\"price\":\"9.90\",\"old_price\":\"12.00\",\"is_collect\":\"N\"}");
        }
        server.put(Constants.SLEF_MALL_GOODS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + goods + "]}}");
        Intent intent = new Intent().putExtra("content", "lamp").putExtra("type", 0).putExtra("from", "s");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));

        // Trace: the next-page request fails and carries p 2. After the recorded requests are
        // cleared, a second drag must ask for p 2 again, not 3, so a failed page does not advance
        // the page number.
        server.put(Constants.SLEF_MALL_GOODS, "{\"code\":1,\"msg\":\"try again later\"}");
        list.scrollToPosition(9);
        settle();
        HomeFragmentTest.dragUp(results.findViewById(R.id.refreshLayout));
        finishRequests();
        assertEquals("2", server.last(Constants.SLEF_MALL_GOODS).form.get("p"));
        server.requests.clear();
        HomeFragmentTest.dragUp(results.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> server.last(Constants.SLEF_MALL_GOODS) != null));
        assertEquals("2", server.last(Constants.SLEF_MALL_GOODS).form.get("p"));
    }

    @Test
    public void aCopiedTitleIsSearchedOnThePlatformPicked() {
        Intent intent = new Intent().putExtra("title", "Red wool scarf");
        DialogActivity4 dialog = Robolectric.buildActivity(DialogActivity4.class, intent).setup().get();
        assertEquals("Red wool scarf", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Picking view_group_pdd searches the copied title with from p and finishes the dialog
        // activity.
        dialog.findViewById(R.id.view_group_pdd).performClick();
        Intent result = started(dialog, SearchResultActivity.class);
        assertEquals("Red wool scarf", result.getStringExtra("content"));
        assertEquals("p", result.getStringExtra("from"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theAdvancedSearchNeedsATitleAndSearchesThePlatformPicked() {
        HighSearchActivity high = Robolectric.buildActivity(HighSearchActivity.class).setup().get();
        // With an empty title, the search toasts the video_upload_57 word and starts nothing. Once
        // a title is typed and tv_tb is picked, the search starts with from t.
        high.findViewById(R.id.tv_search).performClick();
        assertEquals(wordStr.video_upload_57, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(high).getNextStartedActivity());
        ((EditText) high.findViewById(R.id.et_search)).setText("Red wool scarf");
        high.findViewById(R.id.tv_tb).performClick();
        high.findViewById(R.id.tv_search).performClick();
        Intent result = started(high, SearchResultActivity.class);
        assertEquals("Red wool scarf", result.getStringExtra("content"));
        assertEquals("t", result.getStringExtra("from"));
    }
}
