/*
 * Tests the shipping address flow across BuyGoodsActivity, AddressActivity, AddressEditActivity
 * and the SelectAreaFragment picker. The test server always answers the address list with a single
 * non-default address. Activities opened for a result are built separately, so each result is
 * handed back by hand with receiveResult, using the intent peeked before next consumed it.
 * Requests are cleared before each test so that server.last sees only that test's requests.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MallDialogs;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.MallGoodsCarListBean;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import video.live.dialog.SelectAreaFragment;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J55: an order needs a shipping address; the user picks, adds or deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends AppServerTest {
    /**
     * One address, id 6, with is_default "N". With this list the buy screen is expected to leave
     * its address empty.
     */
    private static final String NO_DEFAULT = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"6\",\"consignee\":\"Bob\","
            + "\"contact_number\":\"13900000000\",\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"朝阳区\","
            + "\"detail_address\":\"建国路2号\",\"is_default\":\"N\"}]}}";
    private WordStr words;

    @Before
    public void logIn() {
        MeLogin.logIn();
        words = APP.getInstance().getWordStr();
        server.put(Constants.ADDRESSLIST, NO_DEFAULT);
        // The server is shared by the whole class, so earlier tests' requests are dropped here.
        server.requests.clear();
    }

    private AddressActivity openList() {
        // Opens the list with type "2" and waits until its single row is there.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("type", "2")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        return list;
    }

    @Test
    public void withoutAnAddressTheOrderIsNotPaidUntilOneIsPicked() {
        // A cart of one shop holding one empty goods item, passed as the serializable "buyCarBean"
        // extra together with type 1.
        MallGoodsCarListBean shop = new MallGoodsCarListBean();
        shop.goods_list = new ArrayList<>();
        shop.goods_list.add(new MallGoodsCarListBean.MallGoodsCar());
        ArrayList<MallGoodsCarListBean> buys = new ArrayList<>();
        buys.add(shop);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buyCarBean", buys);
        bundle.putInt("type", 1);
        BuyGoodsActivity buy = Robolectric.buildActivity(BuyGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyGoodsActivity.class).putExtras(bundle)).setup().get();
        // Waits for the address list request, so the pay tap comes after the list has loaded.
        assertTrue(waitFor(() -> server.last(Constants.ADDRESSLIST) != null));
        buy.findViewById(R.id.btn_pay).performClick();
        // The refusal toast is shown on the tap itself.
        assertEquals(words.order_34, toast());

        ((View) buy.findViewById(R.id.txt_name).getParent()).performClick();
        // The for-result intent is peeked here because next removes it. receiveResult needs that
        // same intent later.
        Intent open = shadowOf(buy).peekNextStartedActivityForResult().intent;
        AddressActivity list = next(buy, AddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        row(rows, 0).performClick();
        // Picking a row finishes the list with a result, which is then passed back to the buy
        // screen.
        assertTrue(list.isFinishing());
        shadowOf(buy).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The name line is the consignee, three spaces, then the phone. The address line joins
        // province, city, county and detail with no separator.
        assertEquals("Bob   13900000000", ((TextView) buy.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("北京市北京市朝阳区建国路2号", ((TextView) buy.findViewById(R.id.txt_address)).getText().toString());
        ((View) buy.findViewById(R.id.txt_address).getParent()).performClick();
        // Once an address is set, tapping the address area opens the list again.
        assertEquals(AddressActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewAddressIsSavedWithThePickedAreaAndTheListReloads() {
        // The first level of the area picker: one province, id 44.
        server.put(Constants.ADDRESS_GETSUB_LIST, "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"44\",\"area_name\":\"广东省\"}]}");
        server.put(Constants.ADD_ADDRESS, "{\"code\":0,\"msg\":\"\"}");
        AddressActivity list = openList();
        list.findViewById(R.id.btn_add).performClick();
        Intent open = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Cat");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_detail)).setText("海岸城3号");

        edit.findViewById(R.id.txt_area).performClick();
        // The picker dialog and its rows appear asynchronously, so the test waits for each in
        // turn.
        assertTrue(waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag(SelectAreaFragment.TAG) != null));
        Dialog picker = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(SelectAreaFragment.TAG)).getDialog();
        RecyclerView areas = picker.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> areas.getAdapter().getItemCount() == 1));
        // The next level is swapped to an empty list before the tap. The test then expects the
        // area text to be the province alone.
        server.put(Constants.ADDRESS_GETSUB_LIST, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        row(areas, 0).performClick();
        TextView area = edit.findViewById(R.id.txt_area);
        assertTrue(waitFor(() -> "广东省".contentEquals(area.getText())));

        edit.findViewById(R.id.btn_save).performClick();
        // The editor finishes only after the save answer, so the test waits for that.
        assertTrue(waitFor(edit::isFinishing));
        Map<String, String> form = server.last(Constants.ADD_ADDRESS).form;
        assertEquals("Cat", form.get("consignee"));
        assertEquals("13700000000", form.get("contact_number"));
        // area_id is the picked province's id, 44. is_default stays "N" because nothing was
        // toggled.
        assertEquals("44", form.get("area_id"));
        assertEquals("N", form.get("is_default"));
        // Clearing lets the next check see only a fresh list request.
        server.requests.clear();
        // Returning RESULT_OK to the list is what makes it ask for the list again.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> server.last(Constants.ADDRESSLIST) != null));
    }

    @Test
    public void anAddressWithAWrongPhoneIsNotSent() {
        // Built without extras, so this is an empty editor for a new address.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Cat");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("call me");
        edit.findViewById(R.id.btn_save).performClick();
        // The phone "call me" is refused on the tap, with toast address_str_7. Since requests were
        // cleared in logIn, no add request may be recorded.
        assertEquals(words.address_str_7, toast());
        assertNull(server.last(Constants.ADD_ADDRESS));
    }

    @Test
    public void anAddressIsDeletedFromItsEditorAfterAsking() {
        server.put(Constants.DEL_ADDRESS, "{\"code\":0,\"msg\":\"deleted\"}");
        AddressActivity list = openList();
        // The row's edit button opens the editor filled from that row's address.
        row((RecyclerView) list.findViewById(R.id.recyclerView), 0).findViewById(R.id.txt_edit).performClick();
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        assertEquals("Bob", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        edit.findViewById(R.id.btn_delete).performClick();
        // Deleting asks first. The test taps the dialog button that shows address_str_12.
        MallDialogs.tap(words.address_str_12);
        assertTrue(waitFor(edit::isFinishing));
        // The request carries the row's id, 6.
        assertEquals("6", server.last(Constants.DEL_ADDRESS).form.get("id"));
    }
}
