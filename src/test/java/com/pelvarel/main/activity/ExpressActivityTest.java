/*
 * Opens an order's detail through the detail test's helper, taps its tracking control and checks
 * the tracking screen: its request, its rows and the copy button. The list has a header row before
 * the traces, so two traces give three rows. The shipper and tracking code are in row 0, and each
 * trace is in a row after it.
 */
package com.pelvarel.main.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J63: the parcel of a shipped order is tracked from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ExpressActivityTest extends AppServerTest {

    @Test
    public void theTracesOfTheParcelAreShownAndItsNumberCopied() {
        // Registered before the detail opens, because the tracking screen sends its request as
        // soon as it is built.
        server.put(Constants.EXPRESS_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"logisticsMsg\":{\"ShipperName\":\"SF Express\","
                + "\"LogisticCode\":\"SF100\",\"Traces\":[{\"AcceptStation\":\"Shenzhen hub\",\"AcceptTime\":\"2024-05-02 10:00\"},"
                + "{\"AcceptStation\":\"Delivered\",\"AcceptTime\":\"2024-05-03 09:00\"}]}}}");
        ShopMallOrderDetailActivity detail = ShopMallOrderDetailActivityTest.open(3);
        detail.findViewById(R.id.txt_wuliu).performClick();
        ExpressActivity express = next(detail, ExpressActivity.class);
        RecyclerView traces = express.findViewById(R.id.recy_wuliu);
        // Three rows: the header plus the two traces.
        assertTrue(waitFor(() -> traces.getAdapter().getItemCount() == 3));
        String json = server.last(Constants.EXPRESS_DETAIL).form.get("json");
        // The tracking number and carrier code go out inside the json form field. On failure, the
        // assertion message shows the whole JSON.
        assertTrue(json, json.contains("\"express_number\":\"SF100\"") && json.contains("\"logistics\":\"SF\""));

        // The shipper name and the code are joined by a full-width colon.
        assertEquals("SF Express：SF100", ((TextView) row(traces, 0).findViewById(R.id.wuliu_num)).getText().toString());
        assertEquals("Shenzhen hub", ((TextView) row(traces, 1).findViewById(R.id.tv_station)).getText().toString());
        assertEquals("2024-05-03 09:00", ((TextView) row(traces, 2).findViewById(R.id.tv_time)).getText().toString());
        row(traces, 0).findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) express.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the tracking code on the system clipboard.
        assertEquals("SF100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
