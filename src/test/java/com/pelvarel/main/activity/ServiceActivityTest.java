/*
 * Checks that an order's customer-service button opens a screen showing the shop's WeChat id, and
 * that its copy button puts that id on the clipboard and shows a toast. The id comes from the
 * stubbed service answer. The order screen is reached through the order-detail test's open helper,
 * and the started service screen is followed with the shared next helper.
 */
package com.pelvarel.main.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J64: the shop's customer service is reached from an order. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest extends AppServerTest {

    @Test
    public void theShopsWeChatIsShownAndCopied() {
        WordStr words = APP.getInstance().getWordStr();
        // Stubbed before the order opens so that the service screen's request finds this answer.
        server.put(Constants.GET_KEFU, "{\"code\":0,\"msg\":\"\",\"data\":{\"weixin\":\"teahouse88\"}}");
        ShopMallOrderDetailActivity detail = ShopMallOrderDetailActivityTest.open(2);
        detail.findViewById(R.id.customer_service).performClick();
        ServiceActivity service = next(detail, ServiceActivity.class);
        TextView contact = service.findViewById(R.id.phoen);
        // The label fills in only after the answer arrives, so the test polls. The expected text
        // is the service_7 prefix followed by the id.
        assertTrue(waitFor(() -> (words.service_7 + "teahouse88").contentEquals(contact.getText())));
        // The order bean built by the open helper has shop_id 3, so the service request must carry
        // that shop's id.
        assertEquals("3", server.last(Constants.GET_KEFU).form.get("shop_id"));

        service.findViewById(R.id.bt_service).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare id, without the label's prefix.
        assertEquals("teahouse88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(words.invite_friends_5, toast());
    }
}
