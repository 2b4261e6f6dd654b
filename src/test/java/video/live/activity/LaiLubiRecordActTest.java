/*
 * Robolectric tests of the wallet's gift and 鹿角 record screens. setUp logs in, clears earlier
 * requests, queues the wallet explain reply and builds the wallet. Each test queues the record
 * replies, clicks a record button on the wallet and follows the started screen with next. The gift
 * test then opens one giver's details from a row, and checks that the giver's user_id reaches that
 * request as view_id.
 */
package video.live.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

/** J94 the gift and 鹿角 records of the wallet, J95 one user's gifts. */
@RunWith(RobolectricTestRunner.class)
public class LaiLubiRecordActTest extends AppServerTest {
    private WalletActivity wallet;

    @Before
    public void openTheWallet() {
        MeLogin.logIn();
        server.requests.clear();
        // The wallet reads its balance from GET_EXPLAIN while it is built, so this reply is queued
        // before setup.
        server.put(Constants.GET_EXPLAIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"explain\":{\"ll_balance\":120}}}");
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    @Test
    public void theGiftRecordListsWhoGaveAndLeadsToTheirGifts() {
        // One giver, Bo, with user_id "9"; the details page is expected to ask for that id.
        server.put(Constants.GET_LIVE_GIVELIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"user_id\":\"9\",\"nickname\":\"Bo\","
                + "\"num\":\"3\",\"money\":\"30\",\"add_time\":1700000000}]}}");
        server.put(Constants.GET_LIVE_GIFT_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"gift_name\":\"Rose\",\"gift_num\":\"3\","
                + "\"money\":\"30\",\"add_time\":1700000000},{\"gift_name\":\"Car\",\"gift_num\":\"1\",\"money\":\"99\",\"add_time\":1700000001}]}}");
        wallet.findViewById(R.id.btn_gift_record).performClick();
        LaiLubiRecordAct record = next(wallet, LaiLubiRecordAct.class);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The gift record request sends type "gift" inside its json form field.
        assertTrue(server.last(Constants.GET_LIVE_GIVELIST).form.get("json").contains("\"type\":\"gift\""));
        assertEquals("Bo", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());

        // Clicking Bo's row opens the details screen for that giver.
        row(list, 0).performClick();
        LaiLubiDetailsAct details = next(record, LaiLubiDetailsAct.class);
        RecyclerView gifts = details.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> gifts.getAdapter().getItemCount() == 2));
        // The details request carries the giver's user_id as view_id "9", and its two gifts fill
        // two rows.
        assertTrue(server.last(Constants.GET_LIVE_GIFT_DETAIL).form.get("json").contains("\"view_id\":\"9\""));
    }

    @Test
    public void theLujiaoRecordListsItsRows() {
        // Two rows of different record_type; the second has user_id "0" and no nickname, and it
        // must still be listed.
        server.put(Constants.AHTOER_ECORD, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"user_id\":\"9\",\"nickname\":\"Bo\",\"record_type\":1,"
                + "\"amount\":5,\"add_time\":1700000000},{\"user_id\":\"0\",\"record_type\":2,\"amount\":8,\"add_time\":1700000001}]}}");
        wallet.findViewById(R.id.btn_lj_record).performClick();
        LuJiaoRecordAct record = next(wallet, LuJiaoRecordAct.class);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        // Both records must be listed, whatever their type.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
    }
}
