/*
 * Covers two screens: the general customer-service screen and the system messages list. The
 * service screen asks for the WeChat id with shop id 0 and shows it. The messages list asks for
 * articles of the official announcement category, shows their titles and opens a news screen for a
 * tapped row. When the list answer carries a failure code, the server's message must appear as a
 * toast. Recorded requests are cleared before each test so that last() sees only that test's
 * calls.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J27 and J28: the exclusive customer service and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndMessagesTest extends AppServerTest {

    @Before
    public void clear() {
        server.requests.clear();
    }

    @Test
    public void theServiceShowsTheGeneralServicesWeChat() {
        server.put(Constants.GET_KEFU, "{\"code\":0,\"msg\":\"\",\"data\":{\"weixin\":\"pelva-help\"}}");
        KfActivity kf = Robolectric.buildActivity(KfActivity.class).setup().get();
        TextView id = kf.findViewById(R.id.phoen);
        assertTrue(waitFor(() -> id.getText().toString().endsWith("pelva-help")));
        // No shop is involved here, and the request is expected to carry shop id 0.
        assertEquals("0", server.last(Constants.GET_KEFU).form.get("shop_id"));
    }

    @Test
    public void theMessagesListTheAnnouncementsAndOpenOne() {
        server.put(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"article_id\":\"31\",\"title\":\"Spring sale rules\"}]}}");
        SysMessageActivity messages = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The list is fetched by category: the cat_id form value must be the official announcement
        // constant.
        assertEquals(Constants.official_announcement, server.last(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL).form.get("cat_id"));
        // RecyclerView creates rows only during layout, so the list is measured and laid out at
        // 1080 by 1920 before the first row's holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Spring sale rules", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        row.performClick();
        // The row click starts the news screen; the shadow hands back the intent it recorded.
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        // The article id from the list answer, 31, goes to the news screen as its extra.
        assertEquals("31", intent.getStringExtra("article_id"));
    }

    @Test
    public void aFailedMessagesAnswerShowsTheServersMessage() {
        // A nonzero code with a msg; the screen is expected to show that msg as a toast.
        server.put(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL, "{\"code\":1,\"msg\":\"closed today\"}");
        Robolectric.buildActivity(SysMessageActivity.class).setup();
        assertTrue(waitFor(() -> "closed today".equals(ShadowToast.getTextOfLatestToast())));
    }
}
