/*
 * Drives the shopping cart screen against a scripted server. Each test starts from a logged-in
 * user and a cart list of one shop with two goods. It then taps rows, the bottom bar and confirm
 * dialogs, and checks both the views and the forms the screen sent. The checkout test goes on
 * through BuyGoodsActivity to the paid screen.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J51 the cart, J52 changing it, J53 checking it out (paid with the balance, J56). */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsCartActivityTest extends AppServerTest {
    /**
     * Opened fresh by each setup; the goods helper and the tests read its views.
     */
    private MallGoodsCartActivity cart;
    private WordStr words;

    @Before
    public void openTheCart() {
        MeLogin.logIn();
        // Clears the login traffic so that server.last and later waits see only calls made by the
        // cart and the screens it opens.
        server.requests.clear();
        words = APP.getInstance().getWordStr();
        // The second shop has an empty goods_list, and the wait below expects one shop row, so
        // that shop is expected to be left out. Green tea has count 2 and 30 points each, and
        // Black tea has count 1 and 10 points; the checkout test adds these up.
        server.put(Constants.CAT_LIST_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"shop_id\":3,\"shop_name\":\"Tea House\","
                + "\"goods_list\":[{\"id\":11,\"goods_id\":\"77\",\"goods_name\":\"Green tea\",\"price\":19.9,\"goods_num\":2,\"postage\":5,\"deduction_point\":30},"
                + "{\"id\":12,\"goods_id\":\"78\",\"goods_name\":\"Black tea\",\"price\":10,\"goods_num\":1,\"deduction_point\":10}]},"
                + "{\"shop_id\":4,\"shop_name\":\"Empty shop\",\"goods_list\":[]}]}}");
        cart = Robolectric.buildActivity(MallGoodsCartActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shops.getAdapter().getItemCount() == 1));
    }

    private View goods(int position) {
        RecyclerView shops = cart.findViewById(R.id.recyclerView);
        // Each shop row holds its own RecyclerView under the same id as the outer list, so the
        // lookup is scoped to the first shop's row. Position counts goods within that shop.
        return row((RecyclerView) row(shops, 0).findViewById(R.id.recyclerView), position);
    }

    @Test
    public void theCartShowsEachShopWithItsGoods() {
        RecyclerView shops = cart.findViewById(R.id.recyclerView);
        assertEquals("Tea House", ((TextView) row(shops, 0).findViewById(R.id.shop_name)).getText().toString());
        assertEquals("Green tea", ((TextView) goods(0).findViewById(R.id.itemshopcart_name)).getText().toString());
        assertEquals("2", ((TextView) goods(0).findViewById(R.id.itemshopcart_num)).getText().toString());
        assertEquals("Black tea", ((TextView) goods(1).findViewById(R.id.itemshopcart_name)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.bottom).getVisibility());
        // the bar's totals show and the empty message does not
        assertTrue(cart.findViewById(R.id.settlement).isShown());
        assertFalse(cart.findViewById(R.id.tv_error).isShown());
    }

    @Test
    public void plusAndMinusChangeTheCountOnTheServer() {
        // The add reply says cart_num 4, yet the row is expected to read 3, one more than its
        // count of 2. So the row's number does not come from cart_num.
        server.put(Constants.ADD_TO_SHOP_CAR, "{\"code\":0,\"msg\":\"\",\"data\":{\"cart_num\":4}}");
        // The remove-one call has no constant and is matched by its full path under APP_IP.
        server.put(Constants.APP_IP + "/app.php?c=Shopcart&a=del", "{\"code\":0,\"msg\":\"\",\"data\":{\"cart_num\":3}}");
        goods(0).findViewById(R.id.itemshopcart_jia).performClick();
        assertTrue(waitFor(() -> "3".contentEquals(((TextView) goods(0).findViewById(R.id.itemshopcart_num)).getText())));
        // The form carries 77, the goods id, not 11, the cart line id.
        assertEquals("77", server.last(Constants.ADD_TO_SHOP_CAR).form.get("goods_id"));

        // Black tea already has count 1, so minus stops with the goods_str26 toast instead of
        // going to zero.
        goods(1).findViewById(R.id.itemshopcart_jian).performClick();
        assertEquals(words.goods_str26, toast());
        goods(0).findViewById(R.id.itemshopcart_jian).performClick();
        // Green tea goes back from 3 to 2.
        assertTrue(waitFor(() -> "2".contentEquals(((TextView) goods(0).findViewById(R.id.itemshopcart_num)).getText())));
        assertEquals("77", server.last(Constants.APP_IP + "/app.php?c=Shopcart&a=del").form.get("goods_id"));
    }

    @Test
    public void removingTheCheckedGoodsAsksFirstThenReloads() {
        server.put(Constants.DEL_GOODS_CART, "{\"code\":0,\"msg\":\"\",\"data\":{\"cart_num\":0}}");
        // Checks only Black tea, goods 78.
        goods(1).findViewById(R.id.itemshopcart_check).performClick();
        // The remove button first opens a confirm dialog.
        cart.findViewById(R.id.iv_remoce).performClick();
        // Cleared after the remove tap but before confirming, so the waits below can pass only on
        // calls made after the dialog was confirmed.
        server.requests.clear();
        MallDialogs.tap(words.address_str_12);
        // Confirming both deletes and asks for the cart list again.
        assertTrue(waitFor(() -> server.last(Constants.DEL_GOODS_CART) != null && server.last(Constants.CAT_LIST_URL) != null));
        // The json form field lists the checked goods ids as strings.
        assertTrue(server.last(Constants.DEL_GOODS_CART).form.get("json").contains("\"goods_id\":[\"78\"]"));
    }

    @Test
    public void checkingOutTheShopOrdersItsLinesAndPaysWithTheBalance() {
        // One default address, id 5, consignee Ann; it is shared with the buy-now tests.
        server.put(Constants.ADDRESSLIST, MallGoodsDetailsBuyTest.ADDRESSES);
        // 200 points are held, more than the 70 these goods allow.
        server.put(Constants.GET_POINT_MSG, "{\"code\":0,\"msg\":\"\",\"data\":{\"point\":\"200\",\"point_value\":\"0.01\"}}");
        server.put(Constants.SHOPCAR_ORDER_BUY, "{\"code\":0,\"msg\":\"\",\"data\":{\"order_id\":\"O7\",\"allprice\":\"54.80\"}}");
        server.put(Constants.GET_ORDER_FORM, "{\"code\":0,\"msg\":\"\",\"data\":{\"pay_parameters\":\"\"}}");
        RecyclerView shops = cart.findViewById(R.id.recyclerView);
        // Checking the shop checks both of its goods.
        row(shops, 0).findViewById(R.id.check_all).performClick();
        // 3 is the sum of the counts, 2 Green tea and 1 Black tea, not the number of lines.
        assertEquals(words.goods_str22 + "（3）", ((TextView) cart.findViewById(R.id.settlement)).getText().toString());
        cart.findViewById(R.id.settlement).performClick();

        // The order page is the screen the settlement tap starts.
        BuyGoodsActivity buy = next(cart, BuyGoodsActivity.class);
        TextView consignee = buy.findViewById(R.id.txt_name);
        assertTrue(waitFor(() -> consignee.getText().toString().startsWith("Ann")));
        // the goods allow 2 × 30 + 10 points, of the 200 held
        assertTrue(waitFor(() -> buy.findViewById(R.id.jifen_check).isShown()));
        buy.findViewById(R.id.jifen_check).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        // Row 0 of the pay sheet is the balance.
        MallDialogs.pay(buy, 0);
        assertTrue(waitFor(() -> server.last(Constants.GET_ORDER_FORM) != null && buy.isFinishing()));
        // The 70 points are sent as a decimal string.
        assertEquals("70.0", server.last(Constants.SHOPCAR_ORDER_BUY).form.get("deduction_point"));
        String lines = server.last(Constants.SHOPCAR_ORDER_BUY).form.get("goodslist");
        // goodslist names the cart line ids 11 and 12, not the goods ids 77 and 78.
        assertTrue(lines, lines.contains("\"shopcart_id\":11") && lines.contains("\"shopcart_id\":12"));
        assertEquals("5", server.last(Constants.SHOPCAR_ORDER_BUY).form.get("address_id"));
        // The pay call uses the order id returned by the order call.
        assertEquals("O7", server.last(Constants.GET_ORDER_FORM).form.get("order_id"));
        next(buy, GoodsPaySuccrsActivity.class);
    }

    @Test
    public void checkingOutWithNothingCheckedOpensNothing() {
        // Nothing is checked yet after setup.
        cart.findViewById(R.id.settlement).performClick();
        assertEquals(words.goods_str24 + "!", toast());
        // Only the toast appears; no screen is started.
        assertNull(org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void afterAllGoodsAreRemovedTheReloadedCartHasNothingChecked() {
        server.put(Constants.DEL_GOODS_CART, "{\"code\":0,\"msg\":\"\",\"data\":{\"cart_num\":0}}");
        // Checks every goods in the cart at once.
        cart.findViewById(R.id.iv_allcheck).performClick();
        cart.findViewById(R.id.iv_remoce).performClick();
        server.requests.clear();
        MallDialogs.tap(words.address_str_12);
        // The reload gets the same cart reply as setup, so the goods come back. The wait passes
        // only once the reloaded first row is unchecked.
        assertTrue(waitFor(() -> server.last(Constants.CAT_LIST_URL) != null && !goods(0).findViewById(R.id.itemshopcart_check).isSelected()));
        // With nothing checked, the settlement label counts 0 and check-all is off.
        assertEquals(words.goods_str22 + "（0）", ((TextView) cart.findViewById(R.id.settlement)).getText().toString());
        assertFalse(cart.findViewById(R.id.iv_allcheck).isSelected());
    }
}
