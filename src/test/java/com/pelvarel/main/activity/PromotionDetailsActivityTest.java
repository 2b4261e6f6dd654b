/*
 * Tests PromotionDetailsActivity, which @Before opens with num_iid 801 against a canned
 * HOME_TBK_GETGOODSMSG_URL reply and keeps in detail once the title reads Kettle. The first test
 * checks the priced detail and that buying opens the coupon link. The second checks that
 * collecting without a token leads to WelActivity and sends no collect request. The third has a
 * logged-in user collect the goods and reach NewShareActivity, whose poster card is laid out at a
 * fixed pixel size.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J39: a Taobao goods' detail, bought through its coupon link; J49: its promotion poster. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDetailsActivityTest extends AppServerTest {
    private PromotionDetailsActivity detail;

    /**
     * The bundle key tye is used as spelled. Waiting on the title makes sure the fetched data is
     * on screen before any test clicks.
     */
    @Before
    public void open() {
        server.put(Constants.HOME_TBK_GETGOODSMSG_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"num_iid\":\"801\",\"title\":\"Kettle\","
                + "\"pict_url\":\"\",\"zk_final_price\":\"59.90\",\"coupon_amount\":\"10\",\"commission\":\"3.5\","
                + "\"coupon_click_url\":\"https://uland.taobao.com/coupon/801\"}}");
        Bundle bundle = new Bundle();
        bundle.putString("num_iid", "801");
        bundle.putString("tye", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailsActivity.class).putExtras(bundle);
        detail = Robolectric.buildActivity(PromotionDetailsActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        assertTrue(waitFor(() -> "Kettle".equals(title.getText().toString())));
    }

    @Test
    public void theDetailIsShownAndBuyingWithoutTheTaobaoAppOpensTheCouponPage() {
        assertEquals("801", server.last(Constants.HOME_TBK_GETGOODSMSG_URL).form.get("num_iid"));
        // Trace: zk_final_price 59.90 minus coupon_amount 10 gives 49.90, shown after the prefix
        // 券后¥.
        assertEquals("券后¥49.90", ((TextView) detail.findViewById(R.id.after_coupon_tv)).getText().toString());
        detail.findViewById(R.id.txt_tobuy).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // With no app here to open the link, buying falls back to WebViewActivity with the reply's
        // coupon_click_url.
        assertEquals("https://uland.taobao.com/coupon/801", page.getStringExtra("url"));
    }

    @Test
    public void collectingAndSharingAskForALoginFirst() {
        // Clearing the saved token sends the collect click down the login path: WelActivity is
        // started from the application and no collect request reaches the server.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "");
        detail.findViewById(R.id.tv_collect).performClick();
        assertEquals("com.pelvarel.main.login.WelActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, server.last(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL));
    }

    @Test
    public void aLoggedInUserCollectsItAndSharesItsPoster() {
        MeLogin.logIn();
        // The qualifiers describe a 360x640dp xxhdpi screen. At a density factor of 3 that is
        // 1080x1920 pixels, the size the share page is laid out at below.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        server.put(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, "{\"code\":0,\"msg\":\"\"}");
        server.put(Constants.CREATE_TP_WD, "{\"code\":0,\"msg\":\"\",\"data\":\"¥AbC123¥\"}");
        TextView collect = detail.findViewById(R.id.tv_collect);
        collect.performClick();
        // The label changes once the collect reply is handled, so it is awaited. The request's
        // goods_id must equal the num_iid 801.
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        assertEquals("801", server.last(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL).form.get("goods_id"));

        detail.findViewById(R.id.txt_finish).performClick();
        // Sharing first sends the coupon URL to CREATE_TP_WD and then starts NewShareActivity, so
        // the two are awaited in that order. peekNextStartedActivity leaves the Intent in place
        // for next to take.
        assertTrue(waitFor(() -> server.last(Constants.CREATE_TP_WD) != null));
        assertEquals("https://uland.taobao.com/coupon/801", server.last(Constants.CREATE_TP_WD).form.get("url"));
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        NewShareActivity share = next(detail, NewShareActivity.class);
        assertEquals("Kettle", ((TextView) share.findViewById(R.id.txt_goods_name)).getText().toString());
        assertEquals("【原价】¥59.90", ((TextView) share.findViewById(R.id.txt_on_price)).getText().toString());
        // The reply ¥AbC123¥ must show up in the share text as (AbC123).
        assertTrue(((TextView) share.findViewById(R.id.txt_last_tkp)).getText().toString().contains("(AbC123)"));
        // the poster snapshot is of the card that holds its picture, prices and QR code
        ViewGroup card = share.findViewById(R.id.share_fl);
        assertNotNull(card.findViewById(R.id.after_coupon_share_tv));
        assertNotNull(card.findViewById(R.id.erweima_tv));
        // At 1080x1920 the page scrolls and the poster keeps its height: its QR code and app name show.
        android.widget.ImageView code = card.findViewById(R.id.erweima_tv);
        // The QR image is set asynchronously, so the test waits for its drawable and lets pending
        // work run before forcing layout.
        assertTrue(waitFor(() -> code.getDrawable() != null));
        settle();
        View page = share.findViewById(android.R.id.content);
        // Layout is forced by hand with exact 1080x1920 specs so that real heights can be read.
        // Both the QR code and hh2 must end up taller than zero.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertTrue(code.getHeight() > 0 && card.findViewById(R.id.hh2).getHeight() > 0);
    }
}
