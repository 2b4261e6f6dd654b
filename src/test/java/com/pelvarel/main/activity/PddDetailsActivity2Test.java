/*
 * Tests PddDetailsActivity2, which gets only a goods id, fetches the details, finishes and hands
 * off to PddDetailsActivity. The detail helper makes that hop and returns the detail screen, and
 * each test then varies the GET_PDD_DETAIL reply. With a promotion URL, buying opens that URL in
 * WebViewActivity and sharing shows the poster card. With an empty url_list, buying first shows an
 * authorisation dialog whose continue button opens the auth URL. With an error code, only the
 * message is shown and nothing opens.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/**
 * J42: a PDD goods known only by its id (orders, banners, posts) opens its detail page; J43: it is
 * bought through its promotion link, or the user is first asked to authorise PDD.
 */
@RunWith(RobolectricTestRunner.class)
public class PddDetailsActivity2Test extends AppServerTest {
    /**
     * The goods_details object shared by the two successful replies; each test splices it into its
     * own data object with its own url_list. The title Cup is checked by detail(), and sales_tip 3
     * is the value later awaited in store_sold_num.
     */
    private static final String GOODS = "\"goods_details\":{\"goods_id\":\"902\",\"goods_name\":\"Cup\",\"min_group_price\":\"990\","
            + "\"min_normal_price\":\"1290\",\"coupon_discount\":100,\"commission\":0.5,\"commission_high\":\"0.8\",\"sales_tip\":\"3\",\"goods_thumbnail_url\":\"\","
            + "\"goods_gallery_urls\":[],\"goods_desc\":\"\"}";

    /**
     * Every test runs logged in, with IS_PDD_GOOD_COLLECT answering that the goods is not
     * collected.
     */
    @Before
    public void logIn() {
        MeLogin.logIn();
        server.put(Constants.IS_PDD_GOOD_COLLECT, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_collect\":\"N\"}}");
    }

    /**
     * Launches PddDetailsActivity2 with goods_id 902 and waits for it to finish on its own. It
     * checks that the detail request carried that id inside its json form field, then builds the
     * PddDetailsActivity it started and confirms the title. Callers must register GET_PDD_DETAIL
     * before calling.
     */
    private PddDetailsActivity detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddDetailsActivity2.class)
                .putExtra("goods_id", "902").putExtra("goods_name", "Cup");
        Activity byId = Robolectric.buildActivity(PddDetailsActivity2.class, intent).setup().get();
        assertTrue(waitFor(byId::isFinishing));
        assertEquals("902", new JSONObject(server.last(Constants.GET_PDD_DETAIL).form.get("json")).getString("goods_id"));
        PddDetailsActivity detail = next(byId, PddDetailsActivity.class);
        assertEquals("Cup", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        return detail;
    }

    @Test
    public void theGoodsFetchedByIdAreBoughtThroughTheirPromotionLink() throws Exception {
        server.put(Constants.GET_PDD_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{" + GOODS
                + ",\"url_list\":[{\"mobile_short_url\":\"https://p.pinduoduo.com/902\",\"we_app_web_view_short_url\":\"https://p.pinduoduo.com/w902\"}]}}");
        PddDetailsActivity detail = detail();
        // The page fills in after the fetched data arrives, so the buy click waits until the sold
        // count 3 from GOODS is shown.
        assertTrue(waitFor(() -> "3".equals(((TextView) detail.findViewById(R.id.store_sold_num)).getText().toString())));
        detail.findViewById(R.id.txt_tobuy).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address opened is the mobile_short_url of the first url_list entry, not its
        // we_app_web_view_short_url.
        assertEquals("https://p.pinduoduo.com/902", page.getStringExtra("url"));

        // J47: sharing shows the poster card the picture is taken of, with its share buttons
        assertFalse(detail.findViewById(R.id.copy_friends_btn).isShown());
        // The copy button is hidden until tv_finish is pressed. After that the share_fl card and
        // the button both show, and the card carries the goods title.
        detail.findViewById(R.id.tv_finish).performClick();
        ViewGroup card = detail.findViewById(R.id.share_fl);
        assertTrue(card.isShown());
        assertTrue(detail.findViewById(R.id.copy_friends_btn).isShown());
        assertEquals("Cup", ((TextView) card.findViewById(R.id.title_share_tv)).getText().toString());
    }

    @Test
    public void withoutALinkTheUserIsAskedToAuthorisePdd() throws Exception {
        server.put(Constants.GET_PDD_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{" + GOODS + ",\"url_list\":[]}}");
        server.put(Constants.GENERTE_AUTH_LINK, "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://p.pinduoduo.com/auth\",\"mobile_url\":\"pinduoduo://auth\"}}");
        PddDetailsActivity detail = detail();
        // The page asks for the auth link by itself, with no click. Waiting for that request puts
        // the reply in place before buying is tried.
        assertTrue(waitFor(() -> server.last(Constants.GENERTE_AUTH_LINK) != null));
        // The buy click is repeated inside the wait until the dialog shows, because a click made
        // before the auth reply is handled may show no dialog.
        assertTrue(waitFor(() -> {
            detail.findViewById(R.id.txt_tobuy).performClick();
            return ask() != null;
        }));
        ask().findViewById(R.id.tv_continue).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // no PDD app here: the web address of the authorisation
        assertEquals("https://p.pinduoduo.com/auth", page.getStringExtra("url"));
    }

    /** The authorisation dialog, once shown. */
    private static Dialog ask() {
        // Scans the dialogs Robolectric recorded as shown and returns the first one still showing
        // that holds tv_continue, so dismissed or unrelated dialogs are skipped. A null result
        // means none is up yet, and the wait loop above relies on that.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_continue) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void goodsThatAreGoneOnlySayWhy() {
        // Code 1 with a msg: the by-id screen must still finish and toast the msg as sent. No
        // Intent may be started, so no detail page opens.
        server.put(Constants.GET_PDD_DETAIL, "{\"code\":1,\"msg\":\"商品已下架\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddDetailsActivity2.class).putExtra("goods_id", "904");
        Activity byId = Robolectric.buildActivity(PddDetailsActivity2.class, intent).setup().get();
        assertTrue(waitFor(byId::isFinishing));
        assertEquals("商品已下架", toast());
        assertNull(shadowOf(byId).getNextStartedActivity());
    }
}
