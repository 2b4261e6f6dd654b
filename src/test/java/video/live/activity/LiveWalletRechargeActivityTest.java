/*
 * Drives the wallet's recharge screen end to end under Robolectric against the stubbed server from
 * AppServerTest. The setup logs in and stubs the explain and package-list answers. It then opens
 * the wallet and taps its recharge button, so the recharge screen is reached the way a user
 * reaches it, and waits until both packages are listed. One test picks a package, pays from the
 * balance in the pay dialog and checks both order requests; the other taps exchange with no
 * package picked and checks that nothing is ordered.
 */
package video.live.activity;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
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
import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J90: recharging 鹿角 from the wallet, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class LiveWalletRechargeActivityTest extends AppServerTest {
    private LiveWalletRechargeActivity recharge;
    private RecyclerView packages;

    @Before
    public void openRecharge() {
        MeLogin.logIn();
        // Clearing the requests recorded during login means server.last only sees the requests
        // this screen makes.
        server.requests.clear();
        server.put(Constants.GET_EXPLAIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"explain\":{\"ll_balance\":120}}}");
        // Two packages are listed; the second, fill_id 2, has deduct 30 and redeem 300, and the
        // paying test picks it by row index 1.
        server.put(Constants.GET_RECHARGE_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"other\":{\"ll_balance\":120},"
                + "\"list\":[{\"deduct\":\"6\",\"fill_id\":\"1\",\"redeem\":\"60\"},{\"deduct\":\"30\",\"fill_id\":\"2\",\"redeem\":\"300\"}]}}");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_recharge).performClick();
        recharge = next(wallet, LiveWalletRechargeActivity.class);
        packages = recharge.findViewById(R.id.recyclerView);
        // The adapter is filled asynchronously, so the setup blocks until both packages are bound;
        // the tests then address rows by position.
        assertTrue(waitFor(() -> packages.getAdapter().getItemCount() == 2));
    }

    /**
     * Looked up by tag on each call, because the fragment only exists after exchange is tapped and
     * this returns null before that.
     */
    private DialogFragment payDialog() {
        return (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("LivePayFragment");
    }

    @Test
    public void aPackagePaidFromTheBalanceOrdersItsAmountAndCloses() {
        // Both order steps are stubbed before any tap: the first answers with an order number, the
        // second with pay parameters, which are empty for a balance payment.
        server.put(Constants.GET_RECHARGE_ORDER, "{\"code\":0,\"msg\":\"\",\"data\":{\"order_num\":\"R100\"}}");
        server.put(Constants.GET_RECHARGE_ORDER_FROM, "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_parameters\":\"\"}}");
        // 120 is the ll_balance value in the stubbed answers.
        assertEquals("120", ((TextView) recharge.findViewById(R.id.consume_num)).getText().toString());
        row(packages, 1).performClick();
        // Picking row 1 puts its deduct value, 30, into the exchange button's label.
        assertTrue(((TextView) recharge.findViewById(R.id.btn_exchange)).getText().toString().contains("30"));
        recharge.findViewById(R.id.btn_exchange).performClick();
        // Both the dialog fragment and its Dialog appear only after the click, so each is checked
        // for null before isShowing is called.
        assertTrue(waitFor(() -> payDialog() != null && payDialog().getDialog() != null && payDialog().getDialog().isShowing()));
        DialogFragment pay = payDialog();
        // Row 0 of the dialog's own list is the payment method; the last assertion shows that it
        // sends the balance method.
        row((RecyclerView) pay.getDialog().findViewById(R.id.recyclerView), 0).performClick();
        pay.getDialog().findViewById(R.id.btn_pay).performClick();
        assertTrue(waitFor(recharge::isFinishing));
        // The order carries the package's redeem value, 300, as ll_num, not its deduct value of
        // 30.
        assertTrue(server.last(Constants.GET_RECHARGE_ORDER).form.get("json").contains("\"ll_num\":\"300\""));
        assertTrue(server.last(Constants.GET_RECHARGE_ORDER_FROM).form.get("json").contains("\"pay_method\":\"balance\""));
    }

    @Test
    public void withoutAPackageNothingIsOrdered() {
        recharge.findViewById(R.id.btn_exchange).performClick();
        assertEquals(APP.getInstance().getWordStr().live_wallet_16, toast());
        // server.last returns null here because no request to that endpoint was recorded after the
        // clear in setup.
        assertNull(server.last(Constants.GET_RECHARGE_ORDER));
    }
}
