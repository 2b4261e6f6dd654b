/*
 * Opens a self-mall goods detail page from a scripted server and works its collect button, its
 * spec sheet and its share poster. The open helper splices an optional spec fragment into the
 * goods JSON and waits for the title before returning. The sheet helper waits for a dialog
 * fragment by its tag. So a test taps a button, fetches the sheet, then reads or taps inside its
 * dialog. Each test checks both what the page shows and the form sent, often the json field parsed
 * as JSON.
 */
package com.pelvarel.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J45: a self-mall goods' detail, collected; J46: its spec and quantity chosen; J47: its poster shared. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailsActivityTest extends AppServerTest {
    /** One group of colours; red has three in stock, blue none. */
    private static final String SPEC = ",\"spec\":{\"spec\":[{\"id\":1,\"title\":\"颜色\",\"spec_list\":[{\"id\":11,\"title\":\"红\"},{\"id\":12,\"title\":\"蓝\"}]}],"
            + "\"option\":[{\"id\":21,\"title\":\"红\",\"stock\":3,\"marketprice\":\"9\",\"productprice\":\"12\",\"specs\":\"11\"},"
            + "{\"id\":22,\"title\":\"蓝\",\"stock\":0,\"marketprice\":\"9\",\"productprice\":\"12\",\"specs\":\"12\"}]}";
    /**
     * Holds the labels the page's texts and toasts are compared against.
     */
    private final WordStr words = APP.getInstance().getWordStr();

    @Before
    public void logIn() {
        FreshUser.reset();
        MeLogin.logIn();
        // Drops the login traffic so server.last sees only calls from the page.
        server.requests.clear();
    }

    private MallGoodsDetailsActivity open(String spec) {
        // spec is pasted after sales_volume inside goodsMsg, so a non-empty value must begin with
        // a comma; an empty one leaves the goods without specs. The collect-state reply below says
        // the goods is not collected yet.
        server.put(Constants.SELF_GOODS_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"goodsMsg\":{\"goods_name\":\"Tea\",\"price\":\"10\","
                + "\"old_price\":\"12\",\"postage\":\"0\",\"inventory\":5,\"img\":\"\",\"sales_volume\":\"4\"" + spec + "},\"imglist\":[],\"cart_num\":0}}");
        server.put(Constants.GOODSCOLLECT_IS_COLLECT, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_collect\":\"N\"}}");
        // The goods id goes in as the goods_id extra; the first test checks that it is posted back
        // as 77.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailsActivity.class).putExtra("goods_id", "77");
        MallGoodsDetailsActivity detail = Robolectric.buildActivity(MallGoodsDetailsActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        // The title reads Tea only once the detail reply has been applied.
        assertTrue(waitFor(() -> "Tea".equals(title.getText().toString())));
        return detail;
    }

    /** The dialog of the sheet the screen shows under this tag. */
    private static Dialog sheet(MallGoodsDetailsActivity detail, String tag) {
        // The sheet is added after the tap, so its fragment is awaited before its dialog is read.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps a value of the spec sheet's first group. */
    private static void choose(Dialog spec, int value) {
        // Row 0 of the sheet's list is the first spec group. Its flow layout holds one child per
        // value, in the listed order.
        ViewGroup values = row((RecyclerView) spec.findViewById(R.id.recyclerView), 0).findViewById(R.id.tag_flow_layout);
        values.getChildAt(value).performClick();
    }

    @Test
    public void theDetailIsShownAndCollected() throws Exception {
        server.put(Constants.GOODSCOLLECT_COLLECT, "{\"code\":0,\"msg\":\"收藏成功\"}");
        MallGoodsDetailsActivity detail = open("");
        assertEquals("77", server.last(Constants.SELF_GOODS_DETAIL).form.get("goods_id"));
        // no commission, specs, upgrade offer or shop: their groups and texts are hidden
        for (int id : new int[] {R.id.jiang, R.id.upgrade, R.id.specifications2, R.id.up_anchor_info, R.id.store_right}) {
            assertFalse(detail.findViewById(id).isShown());
        }

        ((View) detail.findViewById(R.id.tv_collect).getParent()).performClick();
        // The tap above is on the collect text's parent view. The collect request is then awaited.
        assertTrue(waitFor(() -> server.last(Constants.GOODSCOLLECT_COLLECT) != null));
        JSONObject sent = new JSONObject(server.last(Constants.GOODSCOLLECT_COLLECT).form.get("json"));
        assertEquals("77", sent.getString("goods_id"));
        // The collect request posts a json field holding the goods id and the action collect.
        assertEquals("collect", sent.getString("type"));
    }

    @Test
    public void theChosenSpecAndQuantityGoToTheCart() {
        server.put(Constants.ADD_TO_SHOP_CAR, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cart_num\":2}}");
        MallGoodsDetailsActivity detail = open(SPEC);
        // Opens the spec sheet from the specifications row.
        detail.findViewById(R.id.specifications).performClick();
        Dialog spec = sheet(detail, "GoodsSpecificationsFragment");
        // Index 0 is the first value, whose option has stock 3. The stock line puts that number
        // between two labels.
        choose(spec, 0);
        assertEquals(words.mall_order_48 + "3" + words.live_str_75, ((TextView) spec.findViewById(R.id.tv_stock)).getText().toString());
        // Raises the quantity from 1 to 2 before adding.
        spec.findViewById(R.id.itemshopcart_jia).performClick();
        spec.findViewById(R.id.add_car).performClick();

        assertTrue(waitFor(() -> server.last(Constants.ADD_TO_SHOP_CAR) != null));
        assertEquals("2", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_num"));
        // goods_sku is 11, the value id, not 21, the option id.
        assertEquals("11", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_sku"));
        // The page's spec line shows the chosen value's title and the quantity as x2.
        assertEquals("红 x2", ((TextView) detail.findViewById(R.id.specifications2)).getText().toString());
    }

    @Test
    public void sizeLGoesToTheCartAlthoughAnXlOptionIsListedFirst() {
        server.put(Constants.ADD_TO_SHOP_CAR, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cart_num\":1}}");
        // The titles become XL and L, so the first value's title contains the second's. The L
        // option gets stock 2 so that it can be added.
        MallGoodsDetailsActivity detail = open(SPEC.replace("红", "XL").replace("蓝", "L").replace("\"stock\":0", "\"stock\":2"));
        detail.findViewById(R.id.specifications).performClick();
        Dialog spec = sheet(detail, "GoodsSpecificationsFragment");
        // Taps L, the second value, whose id is 12.
        choose(spec, 1);
        spec.findViewById(R.id.add_car).performClick();
        assertTrue(waitFor(() -> server.last(Constants.ADD_TO_SHOP_CAR) != null));
        // The sku sent must be the id of the tapped value, not the id of the first one listed.
        assertEquals("12", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_sku"));
    }

    @Test
    public void nothingGoesToTheCartWithoutAChoiceOrBeyondTheStock() {
        MallGoodsDetailsActivity detail = open(SPEC);
        // When specs exist, the cart button opens the same sheet instead of adding at once.
        detail.findViewById(R.id.tv_car).performClick();
        Dialog spec = sheet(detail, "GoodsSpecificationsFragment");
        // Adding before any value is chosen names the group that still needs a choice.
        spec.findViewById(R.id.add_car).performClick();
        assertEquals(words.mall_order_44 + "颜色", toast());

        // one blue, of which none is in stock
        choose(spec, 1);
        // Blue's option has stock 0.
        spec.findViewById(R.id.add_car).performClick();
        // The out-of-stock choice is refused with its own toast.
        assertEquals(words.mall_order_45, toast());
        // Neither refusal reached the server.
        assertNull(server.last(Constants.ADD_TO_SHOP_CAR));
    }

    @Test
    public void theGoodsPosterCarriesTheSharersNameAndTheGoodsQrCode() throws Exception {
        server.put(Constants.HANDLE_SHARE, "{\"code\":0,\"msg\":\"\",\"data\":{\"img\":\"\"}}");
        MallGoodsDetailsActivity detail = open("");
        // The right icon opens the share poster sheet.
        detail.findViewById(R.id.right_icon).performClick();
        Dialog poster = sheet(detail, "ShareGoodsFragment");
        assertEquals("Tea", ((TextView) poster.findViewById(R.id.tv_shop_name)).getText().toString());
        // The sharer is shown by the nickname expected for the logged-in user.
        assertEquals("Ann", ((TextView) poster.findViewById(R.id.nick_name)).getText().toString());
        // the snapshot shared is of the card that holds them
        ViewGroup card = poster.findViewById(R.id.share_group);
        assertEquals("Tea", ((TextView) card.findViewById(R.id.tv_shop_name)).getText().toString());
        assertNotNull(card.findViewById(R.id.iv_qr_code));
        // The poster also tells the server about the share, with the goods id, the type self and
        // the token.
        assertTrue(waitFor(() -> server.last(Constants.HANDLE_SHARE) != null));
        JSONObject sent = new JSONObject(server.last(Constants.HANDLE_SHARE).form.get("json"));
        assertEquals("77", sent.getString("goods_id"));
        assertEquals("self", sent.getString("type"));
        assertEquals("tok-7", sent.getString("token"));

        // no WeChat app here
        poster.findViewById(R.id.ll_wechat).performClick();
        // Without WeChat installed, the tap only gives the invite_friends_5 toast.
        assertEquals(words.invite_friends_5, toast());
    }

    @Test
    public void aGoodsWithoutAnOldPriceIsSharedToo() {
        // Pastes a second, empty old_price after the one open writes. The poster must still open
        // and show the name.
        MallGoodsDetailsActivity detail = open(",\"old_price\":\"\"");
        detail.findViewById(R.id.right_icon).performClick();
        Dialog poster = sheet(detail, "ShareGoodsFragment");
        assertEquals("Tea", ((TextView) poster.findViewById(R.id.tv_shop_name)).getText().toString());
    }
}
