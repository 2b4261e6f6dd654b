/*
 * Opens the shop-opening screen from the My page's tool grid and checks when its open button leads
 * on. The setup logs in and stubs a tool list with one open_shop entry, which tapTool(…, 0, 0)
 * reaches. open stubs the apply answer with every step passed except the bond, which each test
 * sets, and waits until the group name shows. The tests check that opening needs both the ticked
 * agreement and a bond of "pass".
 */
package video.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pelvarel.main.MeScreens.mainScreen;
import static com.pelvarel.main.MeScreens.myPage;
import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.showed;
import static com.pelvarel.main.MeScreens.tapTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J82: opening a shop from the My page once its steps (shop member, real name, bond, agreement) are done. */
@RunWith(RobolectricTestRunner.class)
public class OpenShopActivity2Test extends AppServerTest {
    /**
     * Its fields are the texts the screen shows, which the tests compare with what was displayed.
     */
    private final WordStr wordStr = APP.getInstance().getWordStr();

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
        // One group with one column entry, so the first tool on the My page is the open-shop
        // entry.
        server.put(Constants.GET_COMMON_TOOLS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"broad_name\":\"\",\"column\":["
                + "{\"cat_name\":\"Open a shop\",\"cat_tag\":\"open_shop\"}]}]}}");
    }

    /** The steps as the server gives them: bond "pass" or not, and an agreement to accept. */
    private OpenShopActivity2 open(String bond) {
        // The introduction holds HTML, and the screen is expected to show only its text, "Sell
        // here".
        server.put(Constants.USER_SHOP_APPLY, "{\"code\":0,\"msg\":\"\",\"data\":{\"group_name\":\"Star\",\"is_approve\":1,\"real_status\":\"pass\","
                + "\"is_margin\":1,\"bond\":\"" + bond + "\",\"line_in\":\"pass\",\"introduction\":\"<b>Sell here</b>\","
                + "\"apply_title\":\"Shop rules\",\"article_id\":12,\"setStatus\":\"not\"}}");
        MainAct main = mainScreen();
        tapTool(myPage(main), 0, 0);
        OpenShopActivity2 shop = next(main, OpenShopActivity2.class);
        TextView type = shop.findViewById(R.id.tv_anchor_type);
        // The group name is added to the type label only when the apply answer is bound, so this
        // waits for the load.
        assertTrue(waitFor(() -> type.getText().toString().endsWith("Star")));
        // The apply request's json must carry the value left by the login.
        assertTrue(server.last(Constants.USER_SHOP_APPLY).form.get("json").contains("tok-7"));
        return shop;
    }

    @Test
    public void withEveryStepDoneAndTheAgreementAcceptedMyShopIsOpenedOnItsPage() {
        OpenShopActivity2 shop = open("pass");
        assertEquals("Sell here", ((TextView) shop.findViewById(R.id.store_description)).getText().toString());
        // The agreement box shows its unticked picture, so it has a size the user can tap.
        View agreement = shop.findViewById(R.id.iv_agreement);
        // settle lets layout run, so the agreement image has a measured size before the size
        // check.
        settle();
        assertTrue(agreement.getWidth() > 0 && agreement.getHeight() > 0);
        agreement.performClick();
        shop.findViewById(R.id.bt_open_shop).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(WebViewActivity3.class.getName(), page.getComponent().getClassName());
        // The started page gets OPEN_SHOP_URL with 7 appended as its url extra.
        assertEquals(Constants.OPEN_SHOP_URL + "7", page.getStringExtra("url"));
    }

    @Test
    public void withoutTheAgreementOrTheBondTheShopIsNotOpened() {
        OpenShopActivity2 shop = open("pass");
        shop.findViewById(R.id.bt_open_shop).performClick();
        // With the agreement unticked, open_shop_9 is shown and no activity starts.
        assertTrue(showed(wordStr.open_shop_9));
        assertNull(shadowOf(shop).getNextStartedActivity());

        // The screen is opened again from the main screen with the bond not passed; this time the
        // agreement is ticked, so only the bond blocks the opening.
        OpenShopActivity2 unpaid = open("not");
        unpaid.findViewById(R.id.iv_agreement).performClick();
        unpaid.findViewById(R.id.bt_open_shop).performClick();
        assertTrue(showed(wordStr.open_shop_8));
        assertNull(shadowOf(unpaid).getNextStartedActivity());
    }
}
