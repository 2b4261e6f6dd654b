/*
 * Checks that the wallet's bill button opens the bill screen, which requests the recharge bill and
 * lists each returned row with its type word and amount. Login runs first and the request log is
 * then cleared, so the last recorded bill request belongs to this test.
 */
package video.live.activity;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J93: the wallet bill, one list per bill type. */
@RunWith(RobolectricTestRunner.class)
public class LiveBillActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
    }

    @Test
    public void theRechargeBillListsItsRows() {
        // Both answers are queued before the wallet is built, so any request made while the
        // screens start already finds one.
        server.put(Constants.GET_EXPLAIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"explain\":{\"ll_balance\":120}}}");
        server.put(Constants.GET_LIVE_WALL_BILL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"money\":\"60\",\"add_time\":1700000000}]}}");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_bill).performClick();
        LiveBillActivity bill = next(wallet, LiveBillActivity.class);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The bill type travels inside the posted json form field, and the bill opened from the
        // wallet asks for recharge.
        assertTrue(server.last(Constants.GET_LIVE_WALL_BILL).form.get("json").contains("\"type\":\"recharge\""));
        TextView type = row(list, 0).findViewById(R.id.tv_type);
        // The type column shows a word from the app's word table rather than the raw type, so the
        // expected text is read from that same table.
        assertEquals(APP.getInstance().getWordStr().live_wallet_5, type.getText().toString());
        assertEquals("60", ((TextView) row(list, 0).findViewById(R.id.tv_price)).getText().toString());
    }
}
