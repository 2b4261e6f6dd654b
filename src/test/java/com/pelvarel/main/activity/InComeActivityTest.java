/*
 * Logs in and opens the income screen against a canned statistics reply, waiting until its total
 * shows, then follows the screens it leads to. The first test checks the order count and the team
 * and commission pages, each reached by a tap and built by next. The withdraw tests go from income
 * to balance to withdraw, and compare the amount with the balance from the statistics reply. The
 * last test builds a second income screen against an empty data object.
 */
package com.pelvarel.main.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.BalanceActivity;
import com.pelvarel.main.my.PutForwardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.live.activity.LiveWalletSuccessActivity;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.showed;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J70 income (with the team, commission and balance pages it leads to), J72 withdrawing the balance. */
@RunWith(RobolectricTestRunner.class)
public class InComeActivityTest extends AppServerTest {
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private InComeActivity income;

    /**
     * Reads a text view of any screen as a plain string.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Before
    public void open() {
        MeLogin.logIn();
        server.requests.clear();
        // A balance of 88.50 is the limit the withdraw tests check against. Today's num of 2 is
        // the order count shown at start.
        server.put(Constants.INCOME_STATICS, "{\"code\":0,\"msg\":\"\",\"data\":{\"amount\":\"520.00\",\"balance\":\"88.50\","
                + "\"amount_last_finish\":\"100\",\"amount_current\":\"40\",\"today\":{\"num\":\"2\",\"amount1\":\"3.5\",\"amount2\":\"1\"},"
                + "\"yesterday\":{\"num\":\"1\",\"amount1\":\"2\",\"amount2\":\"0\"}}}");
        income = Robolectric.buildActivity(InComeActivity.class).setup().get();
        // Setup waits for the total, so every test starts after the first load has rendered.
        assertTrue(waitFor(() -> "520.00".equals(text(income, R.id.edt_money))));
    }

    @Test
    public void incomeShowsTotalsAndLeadsToTheTeamAndCommissionPages() {
        assertEquals("2", text(income, R.id.txt_order_num));
        income.findViewById(R.id.tv_team).performClick();
        TeamInComeActivity team = next(income, TeamInComeActivity.class);
        assertTrue(waitFor(() -> text(team, R.id.tv_income1).endsWith("520.00")));
        // The team page asks the same statistics URL with type team. Its first figure ends with
        // the same total because the reply is shared.
        assertEquals("team", server.last(Constants.INCOME_STATICS).form.get("type"));

        // One record, so the commission list holds one row.
        server.put(Constants.BALANCE_RECORD, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"action\":\"commission\",\"action_zh\":\"佣金\","
                + "\"action_symbol\":\"+\",\"money\":\"5\",\"all_money\":\"93.5\",\"pay_time\":\"1700000000\"}]}}");
        income.findViewById(R.id.tv_commission).performClick();
        CommissionActivity commission = next(income, CommissionActivity.class);
        ListView rows = commission.findViewById(R.id.mListView);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        assertEquals(wordStr.profit_16, text(commission, R.id.tv_title));
        // The commission page asks for balance records with type 1.
        assertEquals("1", server.last(Constants.BALANCE_RECORD).form.get("type"));
    }

    @Test
    public void theBalanceIsWithdrawnToAlipay() {
        server.put(Constants.PUT_FORWARD, "{\"code\":0,\"msg\":\"\"}");
        income.findViewById(R.id.tv_put_yue).performClick();
        BalanceActivity balance = next(income, BalanceActivity.class);
        balance.findViewById(R.id.tv_put_forward).performClick();
        PutForwardActivity withdraw = next(balance, PutForwardActivity.class);
        // The pay account shown comes from the logged-in profile.
        assertTrue(text(withdraw, R.id.zfb_name).endsWith("ann@pay"));
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("50");
        withdraw.findViewById(R.id.tv_put_forward).performClick();
        assertTrue(waitFor(withdraw::isFinishing));
        assertEquals("50", server.last(Constants.PUT_FORWARD).form.get("money"));
        // After success the withdraw screen closes and starts the wallet success screen, which
        // shows the live_wallet_12 word.
        assertEquals(wordStr.live_wallet_12, text(next(withdraw, LiveWalletSuccessActivity.class), R.id.tv_msg1));
    }

    @Test
    public void moreThanTheBalanceIsNotWithdrawn() {
        income.findViewById(R.id.tv_put_yue).performClick();
        BalanceActivity balance = next(income, BalanceActivity.class);
        balance.findViewById(R.id.tv_put_forward).performClick();
        PutForwardActivity withdraw = next(balance, PutForwardActivity.class);
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("88.51");
        withdraw.findViewById(R.id.tv_put_forward).performClick();
        assertEquals(wordStr.live_wallet_11, toast());
        assertNull(server.last(Constants.PUT_FORWARD));
    }

    @Test
    public void aPeriodTappedAfterAFailedLoadLeavesTheScreenAsItIs() {
        // The data object lacks every field, and the screen reports this with the profit_4 word.
        server.put(Constants.INCOME_STATICS, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        InComeActivity failed = Robolectric.buildActivity(InComeActivity.class).setup().get();
        assertTrue(waitFor(() -> showed(wordStr.profit_4)));
        failed.findViewById(R.id.tv_two).performClick();
        // The tapped period must not fill the order count after the failed load, so the count
        // stays empty.
        assertEquals("", text(failed, R.id.txt_order_num));
    }
}
