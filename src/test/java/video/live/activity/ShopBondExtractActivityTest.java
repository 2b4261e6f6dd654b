/*
 * Tests the screen that serves both paying the shop bond and withdrawing it, depending on which
 * button on the bond screen opens it. Before each test the user logs in, bood_money 300 is staged
 * for the info answers, and the bond screen is built and waited for. The withdraw helper opens the
 * withdraw mode and waits until the balance and the account row are both filled. Tests then check
 * the payment sheet, the add-account screen reached from the account row, and the json the fake
 * server received.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J84 paying the shop bond, J85 withdrawing it to Alipay, J86 adding the Alipay payout account. */
@RunWith(RobolectricTestRunner.class)
public class ShopBondExtractActivityTest extends AppServerTest {
    /**
     * A payout account answer with pay_type 1; the tests match the shown name and the sent account
     * fields against its pay_name and pay_number.
     */
    private static final String ACCOUNT = "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_type\":\"1\",\"pay_name\":\"Ann Lee\",\"pay_number\":\"ann@pay\"}}";
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private ShopBondActivity bond;

    @Before
    public void openTheBond() {
        MeLogin.logIn();
        server.requests.clear();
        server.put(Constants.BOOD_GET_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"bood_money\":300,\"bood\":500,\"is_sub\":1,"
                + "\"is_exchange\":1,\"description\":\"bond\"}}");
        server.put(Constants.BOOD_INFO_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"bood_money\":300}}");
        bond = Robolectric.buildActivity(ShopBondActivity.class).setup().get();
        // Waits for the info request, so the bond screen has loaded before any button on it is
        // tapped.
        assertTrue(waitFor(() -> server.last(Constants.BOOD_GET_INFO) != null));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * btn_tq opens the withdraw mode. The balance ends with 300.0 because bood_money 300 from the
     * withdraw-info answer is shown as a float. zfb_1 is non-empty once the account lookup has
     * answered, either with an account or with the shop_bond_19 prompt.
     */
    private ShopBondExtractActivity withdraw() {
        bond.findViewById(R.id.btn_tq).performClick();
        ShopBondExtractActivity extract = next(bond, ShopBondExtractActivity.class);
        assertTrue(waitFor(() -> text(extract, R.id.balance).endsWith("300.0")));
        assertTrue(waitFor(() -> !text(extract, R.id.zfb_1).isEmpty()));
        return extract;
    }

    @Test
    public void theBondIsPaidFromTheBalanceInThePaySheet() {
        server.put(Constants.SET_SHOP_BOOD, "{\"code\":0,\"msg\":\"\",\"data\":{\"bood_money\":500,\"payment\":\"balance,alipay\"}}");
        server.put(Constants.SUB_BOOD, "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_parameters\":\"\",\"order_id\":\"B1\"}}");
        // The plain btn opens the pay mode instead, titled shop_bond_13, with the balance of 500
        // taken from the SET_SHOP_BOOD answer.
        bond.findViewById(R.id.btn).performClick();
        ShopBondExtractActivity pay = next(bond, ShopBondExtractActivity.class);
        assertEquals(wordStr.shop_bond_13, text(pay, R.id.tv_title));
        assertTrue(waitFor(() -> text(pay, R.id.balance).contains("500")));
        ((EditText) pay.findViewById(R.id.et_company)).setText("500");
        pay.findViewById(R.id.btn).performClick();
        // The sheet is added asynchronously, so the wait needs the fragment, its dialog and a
        // showing dialog, in that order.
        assertTrue(waitFor(() -> sheet(pay) != null && sheet(pay).getDialog() != null && sheet(pay).getDialog().isShowing()));
        RecyclerView methods = sheet(pay).getDialog().findViewById(R.id.recyclerView);
        // payment "balance,alipay" gives two methods; row 0 is the balance, which is what the
        // submit then sends as payment.
        assertEquals(2, methods.getAdapter().getItemCount());
        row(methods, 0).performClick();
        sheet(pay).getDialog().findViewById(R.id.btn_pay).performClick();
        assertTrue(waitFor(pay::isFinishing));
        String json = server.last(Constants.SUB_BOOD).form.get("json");
        // The typed "500" goes out as "500.0", so the amount is parsed as a number before it is
        // sent.
        assertTrue(json, json.contains("\"payment\":\"balance\"") && json.contains("\"bood_money\":\"500.0\"") && json.contains("tok-7"));
    }

    /**
     * Looks the pay sheet up by its tag; this gives null until the sheet has been added.
     */
    private static DialogFragment sheet(ShopBondExtractActivity pay) {
        return (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("OpenShopPayFragment");
    }

    @Test
    public void theBondIsWithdrawnToMyAlipayAccount() {
        server.put(Constants.GET_ALIPAY_ACCOUNT_URL, ACCOUNT);
        server.put(Constants.EXCHANGE_BOOD_URL, "{\"code\":0,\"msg\":\"\"}");
        ShopBondExtractActivity extract = withdraw();
        assertEquals("Ann Lee", text(extract, R.id.zfb_name));
        ((EditText) extract.findViewById(R.id.et_company)).setText("200");
        extract.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(extract::isFinishing));
        String json = server.last(Constants.EXCHANGE_BOOD_URL).form.get("json");
        // money is sent as typed, and the account fields come from the staged ACCOUNT answer.
        assertTrue(json, json.contains("\"money\":\"200\"") && json.contains("\"account_mobile\":\"ann@pay\"") && json.contains("\"account_name\":\"Ann Lee\""));
        assertEquals(wordStr.shop_bond_23, text(next(extract, LiveWalletSuccessActivity.class), R.id.tv_msg1));
    }

    @Test
    public void moreThanTheBondIsNotWithdrawn() {
        server.put(Constants.GET_ALIPAY_ACCOUNT_URL, ACCOUNT);
        ShopBondExtractActivity extract = withdraw();
        ((EditText) extract.findViewById(R.id.et_company)).setText("301");
        extract.findViewById(R.id.btn).performClick();
        // 301 is above the 300 balance, so the message is shop_bond_22, then the float 300.0
        // rendered as "300.0", then home_follow_4, and no request is sent.
        assertTrue(showed(wordStr.shop_bond_22 + 300.0f + wordStr.home_follow_4));
        assertNull(server.last(Constants.EXCHANGE_BOOD_URL));
    }

    @Test
    public void withoutAnAccountOneIsAddedFirstAndThenUsed() {
        // An answer with no data means there is no account, so the row shows shop_bond_19 and the
        // first withdraw is refused with shop_bond_20 without a request.
        server.put(Constants.GET_ALIPAY_ACCOUNT_URL, "{\"code\":0,\"msg\":\"\"}");
        server.put(Constants.ADD_ALIPAY_ACCOUNT_URL, "{\"code\":0,\"msg\":\"\"}");
        server.put(Constants.EXCHANGE_BOOD_URL, "{\"code\":0,\"msg\":\"\"}");
        ShopBondExtractActivity extract = withdraw();
        assertEquals(wordStr.shop_bond_19, text(extract, R.id.zfb_1));
        ((EditText) extract.findViewById(R.id.et_company)).setText("100");
        extract.findViewById(R.id.btn).performClick();
        assertTrue(showed(wordStr.shop_bond_20));
        assertNull(server.last(Constants.EXCHANGE_BOOD_URL));

        ((View) extract.findViewById(R.id.zfb_1).getParent()).performClick();
        // The started request is only peeked, and its intent is kept so that the add screen's
        // result can be delivered back to it further down.
        ShadowActivity.IntentForResult asked = shadowOf(extract).peekNextStartedActivityForResult();
        AccountAddActivity add = next(extract, AccountAddActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) add.findViewById(R.id.et_account)).setText("ann@alipay");
        add.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(add::isFinishing));
        String json = server.last(Constants.ADD_ALIPAY_ACCOUNT_URL).form.get("json");
        // The add request carries the typed account and name, with pay_type 1.
        assertTrue(json, json.contains("\"account\":\"ann@alipay\"") && json.contains("\"truename\":\"Ann Lee\"") && json.contains("\"pay_type\":\"1\""));
        // Hands the add screen's result code and data to the withdraw screen, as the system does
        // when an activity finishes. The staged lookup has no account, so the name shown
        // afterwards can only come from this result.
        shadowOf(extract).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("Ann Lee", text(extract, R.id.zfb_name));

        // The amount 100 typed before is still in the field, so this press withdraws to the newly
        // added account.
        extract.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(extract::isFinishing));
        assertTrue(server.last(Constants.EXCHANGE_BOOD_URL).form.get("json").contains("\"account_mobile\":\"ann@alipay\""));
    }

    @Test
    public void aRefusedAccountKeepsTheAddScreenOpen() {
        // Code 1 refuses the new account. Its msg must be shown, and the add screen must stay
        // open.
        server.put(Constants.ADD_ALIPAY_ACCOUNT_URL, "{\"code\":1,\"msg\":\"account invalid\"}");
        ShopBondExtractActivity extract = withdraw();
        extract.findViewById(R.id.viewgroup_zfb).performClick();
        AccountAddActivity add = next(extract, AccountAddActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) add.findViewById(R.id.et_account)).setText("bad");
        add.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> showed("account invalid")));
        assertTrue(!add.isFinishing());
    }
}
