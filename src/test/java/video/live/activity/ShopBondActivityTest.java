/*
 * Checks that the shop bond screen loads its bond info after login and that the record button
 * leads to a list of the staged records. Both server answers are staged before the activity is
 * built, and each screen is polled until its data shows.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J83 the shop bond, J87 its records. */
@RunWith(RobolectricTestRunner.class)
public class ShopBondActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        // Cleared so the info request checked below is the one this screen sent.
        server.requests.clear();
    }

    @Test
    public void theBondShowsItsAmountAndLeadsToItsRecords() {
        server.put(Constants.BOOD_GET_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"bood_money\":500,\"bood\":500,\"is_sub\":1,"
                + "\"is_exchange\":1,\"description\":\"<b>bond</b>\"}}");
        server.put(Constants.BOOD_LIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"type\":\"1\",\"pay_time\":\"2024-05-01\","
                + "\"bood_money\":500,\"content\":\"paid\"}]}}");
        ShopBondActivity bond = Robolectric.buildActivity(ShopBondActivity.class).setup().get();
        TextView amount = bond.findViewById(R.id.bond_price);
        // Only the prefix is checked, so the amount may be followed by more text, such as
        // decimals.
        assertTrue(waitFor(() -> amount.getText().toString().startsWith("500")));
        // The info request is sent as a json form field that carries tok-7.
        assertTrue(server.last(Constants.BOOD_GET_INFO).form.get("json").contains("tok-7"));

        bond.findViewById(R.id.bond_record).performClick();
        ShopBondRecordActivity records = next(bond, ShopBondRecordActivity.class);
        // The records screen binds its list asynchronously, so the view and its adapter are
        // null-checked on each poll until the one staged record is bound.
        assertTrue(waitFor(() -> {
            RecyclerView list = records.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }));
        assertEquals("1", String.valueOf(((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount()));
    }
}
