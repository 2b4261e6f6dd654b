/*
 * Exercises the My page of the main screen against a scripted server. Before each test a user logs
 * in, the request log is cleared, answers for profile, VIP data, groups and common tools are
 * queued, and the main screen is built. Tests read page text through text(), follow started
 * screens with nextScreen(), and check both the screens opened and the form fields the page sent,
 * read from server.last. The order-tool tests set the platform list with Constants.platform_system
 * before tapping, because with "self,tb" the tap sends a WHETHER_BINDING_TAOBAO check and with
 * "self" it sends none.
 */
package com.pelvarel.main.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.my.PutForwardActivity;
import com.pelvarel.main.my.orderdetails.MyOrderActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.live.activity.MainAct;

import static com.pelvarel.main.MeScreens.mainScreen;
import static com.pelvarel.main.MeScreens.myPage;
import static com.pelvarel.main.MeScreens.showed;
import static com.pelvarel.main.MeScreens.tapTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J66 the My page and copying my invite code, J72 withdrawing its balance; J68 the Taobao binding asked for before my orders. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppServerTest {
    /**
     * The app's UI strings; toasts and messages are compared with these fields through showed
     * rather than with literals.
     */
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private MainAct main;

    /**
     * Needs the fragment's view to exist, so it is only called on a page returned by myPage after
     * it has been created.
     */
    private static String text(MyFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Before
    public void logIn() {
        MeLogin.logIn();
        // Clearing after logIn leaves only this test's requests in the log, so server.last sees
        // nothing sent during login; the null check in withoutTaobaoMyOrdersOpenWithNoBindingCheck
        // relies on this.
        server.requests.clear();
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":" + MeLogin.USER + "}");
        // balance 88.50 is the value checked at the end of txt_ye (endsWith allows text before
        // it), and amount_current 40 is what txt_now_month shows.
        server.put(Constants.GET_VIP_DATA, "{\"code\":0,\"msg\":\"\",\"data\":{\"exp\":\"40\",\"balance\":\"88.50\",\"amount\":\"520\","
                + "\"amount_last\":\"100\",\"amount_current\":\"40\",\"amount_today\":\"3.5\"}}");
        // Two groups are queued; the page is expected to show the second title, "Star", in
        // txt_two.
        server.put(Constants.GROUP_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"title\":\"Fan\"},{\"title\":\"Star\"}]}}");
        // One column with one entry tagged order_detail; tapTool(page, 0, 0) in the order tests
        // taps this entry.
        server.put(Constants.GET_COMMON_TOOLS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"broad_name\":\"\",\"column\":["
                + "{\"cat_name\":\"Orders\",\"cat_tag\":\"order_detail\"}]}]}}");
        main = mainScreen();
    }

    @Test
    public void myPageShowsMyProfileEarningsAndLevelsAndCopiesMyInviteCode() {
        MyFragment page = myPage(main);
        assertTrue(waitFor(() -> "Ann".equals(text(page, R.id.tv_username))));
        assertTrue(waitFor(() -> text(page, R.id.txt_ye).endsWith("88.50")));
        // INV77, the cat_id 7 and the token tok-7 are not in the answers queued here, so they come
        // from MeLogin's login data.
        assertEquals("INV77", text(page, R.id.txt_code));
        assertEquals("40", text(page, R.id.txt_now_month));
        assertTrue(waitFor(() -> "Star".equals(text(page, R.id.txt_two))));
        assertEquals("7", server.last(Constants.GET_BANNER).form.get("cat_id"));
        assertEquals("tok-7", server.last(Constants.GET_USER_MSG).form.get("token"));

        // Copying is expected both to put the invite code on the system clipboard and to show
        // wordStr.home_me_3.
        page.getView().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV77", clipboard.getText().toString());
        assertTrue(showed(wordStr.home_me_3));

        // a tap on an entry's label lands on the entry, which opens its screen
        int[] labels = {R.id.income, R.id.personal_interface, R.id.tv_shiming, R.id.tv_shangwu, R.id.common, R.id.tv_xieyi};
        // The two arrays are paired by index and must keep the same length; each expected value is
        // the started screen's simple class name, a space, and its "type" extra.
        String[] screens = {"InComeActivity 0", "PersonalHomepageAct 0", "PersonVerifyActivity 0", "FeedBackActivity 2", "FeedBackActivity 1", "NewsActivity 0"};
        for (int i = 0; i < labels.length; i++) {
            ((View) page.getView().findViewById(labels[i]).getParent()).performClick();
            Intent screen = nextScreen();
            String name = screen.getComponent().getClassName();
            // The extra defaults to 0 when absent, so a start of x.y.NewsActivity with no type
            // extra gives "NewsActivity 0", and FeedBackActivity with type 2 gives
            // "FeedBackActivity 2".
            assertEquals(screens[i], name.substring(name.lastIndexOf('.') + 1) + " " + screen.getIntExtra("type", 0));
        }
    }

    @Test
    public void theBalanceShownIsWithdrawnFromMyPage() {
        // The success answer must be queued before the tap, since the submit inside
        // PutForwardActivity posts to PUT_FORWARD.
        server.put(Constants.PUT_FORWARD, "{\"code\":0,\"msg\":\"\"}");
        MyFragment page = myPage(main);
        assertTrue(waitFor(() -> text(page, R.id.txt_ye).endsWith("88.50")));
        page.getView().findViewById(R.id.btn_tx).performClick();
        // The withdraw screen is not created by the tap itself; it is built here from the intent
        // the page started, so any extras that intent carries reach it.
        PutForwardActivity withdraw = Robolectric.buildActivity(PutForwardActivity.class, nextScreen()).setup().get();
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("50");
        withdraw.findViewById(R.id.tv_put_forward).performClick();
        // Finishing is the success signal; only after it is the posted money field compared with
        // the typed 50.
        assertTrue(waitFor(withdraw::isFinishing));
        assertEquals("50", server.last(Constants.PUT_FORWARD).form.get("money"));
    }

    /**
     * Peeks while waiting so that polling consumes nothing, then pops exactly one recorded start;
     * each call takes the next start, so calls must follow the order the screens were opened.
     */
    private Intent nextScreen() {
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void withTaobaoOnMyOrdersOpenOnceTheServerSaysItIsBound() {
        Constants.platform_system("self,tb");
        server.put(Constants.WHETHER_BINDING_TAOBAO, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_binding\":\"Y\"}}");
        tapTool(myPage(main), 0, 0);
        assertEquals(MyOrderActivity2.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("tok-7", server.last(Constants.WHETHER_BINDING_TAOBAO).form.get("token"));
    }

    @Test
    public void anExpiredLoginAtTheBindingCheckLeadsToTheLoginInstead() {
        Constants.platform_system("self,tb");
        // Code 105 on the binding check is expected to open WelActivity instead of the orders and
        // to show wordStr.home_me_12.
        server.put(Constants.WHETHER_BINDING_TAOBAO, "{\"code\":105,\"msg\":\"\"}");
        MyFragment page = myPage(main);
        tapTool(page, 0, 0);
        assertEquals(WelActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(showed(wordStr.home_me_12));
        // The server's token-invalid code (124) on a reload of the page leads there too.
        finishRequests();
        // The new answer for GET_COMMON_TOOLS is queued after earlier requests finish, so the
        // reload below gets code 124.
        server.put(Constants.GET_COMMON_TOOLS, "{\"code\":124,\"msg\":\"\"}");
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // autoRefresh returning true means a refresh started; that reload requests the tools again
        // and meets the 124 answer.
        assertTrue(refresh.autoRefresh());
        assertEquals(WelActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void withoutTaobaoMyOrdersOpenWithNoBindingCheck() {
        Constants.platform_system("self");
        tapTool(myPage(main), 0, 0);
        assertEquals(MyOrderActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // The log was cleared in logIn, so null here shows that no binding check was sent on this
        // path.
        assertEquals(null, server.last(Constants.WHETHER_BINDING_TAOBAO));
    }

    @Test
    public void aTaobaoAccountNotYetBoundIsBoundThroughTheTaobaoLogin() {
        Constants.platform_system("self,tb");
        server.put(Constants.WHETHER_BINDING_TAOBAO, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_binding\":\"N\"}}");
        server.put(Constants.BINDING_TAOBAO, "{\"code\":0,\"msg\":\"\"}");
        tapTool(myPage(main), 0, 0);
        assertEquals(MyOrderActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // tb_uid is derived from the session's userid: take its last six characters and swap the
        // middle and last pairs, e.g. a userid ending in 123456 gives 12, 56, 34 = 125634. The
        // userid needs at least six characters, or substring throws.
        String id = AlibcLogin.getInstance().getSession().userid;
        String last = id.substring(id.length() - 6);
        assertEquals(last.substring(0, 2) + last.substring(4, 6) + last.substring(2, 4), server.last(Constants.BINDING_TAOBAO).form.get("tb_uid"));
        assertEquals("tok-7", server.last(Constants.BINDING_TAOBAO).form.get("token"));
        assertTrue(showed(wordStr.home_me_14));
    }
}
