/*
 * Logs in and builds WalletActivity from a staged explain answer, waiting until the second balance
 * reads 300. The answer gives both coin balances, the extractable amount and the exchange limits.
 * The exchange helper goes from a wallet to the exchange screen, types an amount and submits it.
 * Tests then check the json sent, the toast, or the success screen. The extract screen is reached
 * from the wallet's extract button.
 */
package video.live.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J89 the live wallet, J91 exchanging 来鹿币 for 鹿角, J92 extracting live earnings. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends AppServerTest {
    private WalletActivity wallet;

    @Before
    public void openTheWallet() {
        MeLogin.logIn();
        server.requests.clear();
        // ll_balance 120 is shown under the name ll_cn, ll_deer 300 under ll_deer_cn, and
        // wd_balance 45 as the extractable amount; convert_base is 1 here.
        server.put(Constants.GET_EXPLAIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"explain\":{\"ll_cn\":\"鹿角\",\"ll_balance\":120,"
                + "\"ll_deer_cn\":\"来鹿币\",\"ll_deer\":300,\"wd_balance\":45,\"convert_min\":1,\"convert_base\":1,\"extract_min\":10}}}");
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> "300".equals(text(wallet, R.id.amount_money2))));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the exchange from a wallet and asks it for the amount. */
    private static LivEexchangeActivity exchange(WalletActivity from, String amount) {
        // Opens the exchange from the given wallet, so a wallet built with other balances can be
        // used too.
        from.findViewById(R.id.btn_exchange).performClick();
        LivEexchangeActivity exchange = next(from, LivEexchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.edt_money)).setText(amount);
        exchange.findViewById(R.id.btn_exchange).performClick();
        return exchange;
    }

    @Test
    public void theWalletShowsBothBalancesAndWhatCanBeExtracted() {
        assertEquals("120", text(wallet, R.id.amount_money1));
        assertEquals("鹿角", text(wallet, R.id.amount_name1));
        assertTrue(text(wallet, R.id.can_extracted_num).contains("45"));
        assertTrue(server.last(Constants.GET_EXPLAIN).form.get("json").contains("tok-7"));
    }

    @Test
    public void anExchangeSendsTheAmountAndOpensTheSuccessPage() {
        server.put(Constants.GET_LIVE_WALL_DEERCONVERT, "{\"code\":0,\"msg\":\"\"}");
        LivEexchangeActivity exchange = exchange(wallet, "50");
        assertTrue(waitFor(exchange::isFinishing));
        // 50 is within the 300 coins, so it goes out as typed.
        assertTrue(server.last(Constants.GET_LIVE_WALL_DEERCONVERT).form.get("json").contains("\"money\":\"50\""));
        LiveWalletSuccessActivity success = next(exchange, LiveWalletSuccessActivity.class);
        assertEquals(APP.getInstance().getWordStr().live_wallet_26, text(success, R.id.tv_msg1));
    }

    @Test
    public void anExchangeIsHeldAgainstTheCoinsItTakes() {
        // With only 5 coins and convert_base 10, an ask of 50 must go out as money "5", held to
        // the coins the exchange takes.
        server.put(Constants.GET_EXPLAIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"explain\":{\"ll_cn\":\"鹿角\",\"ll_balance\":120,"
                + "\"ll_deer_cn\":\"来鹿币\",\"ll_deer\":5,\"wd_balance\":45,\"convert_min\":1,\"convert_base\":10,\"extract_min\":10}}}");
        server.put(Constants.GET_LIVE_WALL_DEERCONVERT, "{\"code\":0,\"msg\":\"\"}");
        WalletActivity fewCoins = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> "5".equals(text(fewCoins, R.id.amount_money2))));
        LivEexchangeActivity exchange = exchange(fewCoins, "50");
        assertTrue(waitFor(exchange::isFinishing));
        assertTrue(server.last(Constants.GET_LIVE_WALL_DEERCONVERT).form.get("json").contains("\"money\":\"5\""));
    }

    @Test
    public void anExchangeBeyondTheBalanceIsNotSent() {
        // 301 is above the 300 coins, so live_wallet_24 is toasted and nothing is sent.
        LivEexchangeActivity exchange = exchange(wallet, "301");
        assertTrue(toast().startsWith(APP.getInstance().getWordStr().live_wallet_24));
        assertNull(server.last(Constants.GET_LIVE_WALL_DEERCONVERT));
    }

    @Test
    public void anAmountTooLongForANumberIsRefusedWithoutACrash() {
        // Eleven digits are past the int maximum of 2147483647; the amount must still be refused
        // with the same toast and no request.
        LivEexchangeActivity exchange = exchange(wallet, "99999999999");
        assertTrue(toast().startsWith(APP.getInstance().getWordStr().live_wallet_24));
        assertNull(server.last(Constants.GET_LIVE_WALL_DEERCONVERT));
    }

    @Test
    public void anExtractSendsTheAmountAndAFailureIsShown() {
        // Code 1 is a failed extract, and its msg must be toasted as is.
        server.put(Constants.GET_LIVE_WALL_DEEREXTRACT, "{\"code\":1,\"msg\":\"审核中\"}");
        wallet.findViewById(R.id.extract).performClick();
        LiveExtractActivity extract = next(wallet, LiveExtractActivity.class);
        ((EditText) extract.findViewById(R.id.edt_money)).setText("20");
        extract.findViewById(R.id.btn_exchange).performClick();
        assertTrue(waitFor(() -> "审核中".equals(toast())));
        // The typed amount 20 is sent as money in the json form field.
        assertTrue(server.last(Constants.GET_LIVE_WALL_DEEREXTRACT).form.get("json").contains("\"money\":\"20\""));
    }
}
