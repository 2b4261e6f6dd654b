/*
 * Robolectric tests drive LivePusherAct, the anchor's screen, through setting up a room, starting
 * a show, picking goods, beauty levels, gifts, ending a show, and linking with viewers and other
 * anchors. Before each test, @Before resets the singletons and logs in anchor 7, whose room is r7.
 * Each test primes the inherited server with the reply an endpoint needs, clicks views, and polls
 * with waitFor until the screen or a room member shows the effect. Other room members are Viewer
 * objects with their own live room: they record the custom messages they get and send messages or
 * link requests back. Tear-down destroys the activity and logs every member out.
 */
package video.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import video.live.im.ImManager;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J121-J133: an anchor sets up a room, goes live with goods, links with viewers and anchors, ends the show. */
@RunWith(RobolectricTestRunner.class)
public class LivePusherActTest extends AppServerTest {
    static final String ANCHOR = "{\"user_detail\":{\"user_id\":\"7\",\"nickname\":\"Ann\",\"sex\":\"woman\"},"
            + "\"user_msg\":{\"uid\":\"7\",\"im_user_id\":\"im-7\",\"im_user_sig\":\"sig-7\",\"room_id\":\"r7\",\"real_status\":\"yes\"}}";
    /** The goods' picture, a file that Glide loads as it would a downloaded one. */
    static final File PICTURE = new File(System.getProperty("java.io.tmpdir"), "live-pusher-scarf.png");
    /**
     * A one-item page of the anchor's own goods. Its img is the path of PICTURE, so the goods
     * picture loads from a local file. The tests check its goods_id g1 and its name.
     */
    static final String MY_GOODS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"g1\",\"goods_name\":\"Red scarf\",\"img\":\"" + PICTURE + "\","
            + "\"price\":\"19.90\",\"old_price\":\"29.90\",\"inventory\":5,\"sales_volume\":\"3\"}]}}";
    /**
     * Set by open() and kept so leave() can run the activity through the rest of its lifecycle;
     * null until open() is called.
     */
    ActivityController<LivePusherAct> pusher;
    /**
     * Every Viewer made by viewerInRoom or linkWithAnotherAnchor is added here, so leave() can log
     * each of them out.
     */
    final List<Viewer> viewers = new CopyOnWriteArrayList<>();

    @Before
    public void anchorLoggedIn() throws Exception {
        // The steps reset per-test state before the anchor logs in, so nothing carries over from
        // an earlier test in the same JVM.
        FreshUser.reset();
        // Clears the private static mInstance by reflection, so ImManager.getInstance() builds a
        // fresh manager for this test instead of returning an earlier one.
        Field im = ImManager.class.getDeclaredField("mInstance");
        im.setAccessible(true);
        im.set(null, null);
        MLVBLiveRoom.destroySharedInstance();
        // Empties the goods selection; goodsFoundBySearchAreSelected reads get(0) of the selection
        // and relies on it starting empty.
        LiveGoodsManager.getInstance().release();
        Constants.platform_system("self");
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "tok-7");
        // Makes user 7 with room r7 the logged-in anchor; this comes after the token is saved.
        UserManager.getInstance().saveUserInfo(ANCHOR);
    }

    @After
    public void leave() {
        // Takes the activity back through pause, stop and destroy, in the reverse of setup()'s
        // order, so it releases what it holds before the next test.
        if (pusher != null) pusher.pause().stop().destroy();
        // Each viewer has its own room object, so each one logs out separately from the anchor's
        // room.
        for (Viewer v : viewers) v.room.logout();
        // Logs the shared live room out and drops it, so the next test logs in again.
        ImManager.getInstance().logout();
    }

    /**
     * The app's word table. Asserts compare screen texts with its fields, so expectations follow
     * whatever strings are loaded.
     */
    static WordStr words() {
        return APP.getInstance().getWordStr();
    }

    LivePusherAct open() {
        // setup() runs create, start and resume, so the screen's views exist and respond to clicks
        // when open() returns.
        pusher = Robolectric.buildActivity(LivePusherAct.class, new Intent()).setup();
        return pusher.get();
    }

    /** The category is chosen in LiveChannelActivity, opened for a result. */
    static void chooseCategory(LivePusherAct screen) {
        // A single category, c3 named Beauty. It is primed before the channel screen is built, so
        // that screen can find it when it loads its list.
        server.put(Constants.LIVE_CLASS_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"cat_id\":\"c3\",\"cat_name\":\"Beauty\"}]}}");
        screen.findViewById(R.id.tv_live_class).performClick();
        // Robolectric records the started activity instead of launching it; the recorded intent
        // and request code are used again for receiveResult below.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Builds the channel screen from the very intent the pusher started.
        LiveChannelActivity channel = Robolectric.buildActivity(LiveChannelActivity.class, asked.intent).setup().get();
        RecyclerView list = channel.findViewById(R.id.recyclerView);
        // Rows are laid out after the list loads, so this waits until row 0 exists before clicking
        // it.
        assertTrue(waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null));
        list.getLayoutManager().findViewByPosition(0).performClick();
        // A finished channel screen has its result code and intent set, and the next line forwards
        // both.
        assertTrue(channel.isFinishing());
        // Delivers the choice to the pusher's onActivityResult through the request code recorded
        // with asked.intent.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
    }

    void goLive(LivePusherAct screen) {
        ((EditText) screen.findViewById(R.id.edit_title)).setText("Scarves tonight");
        chooseCategory(screen);
        // An empty success reply (code 0) is enough for the start to go through.
        server.put(Constants.GET_LIVE_ROOM_INFO, "{\"code\":0,\"msg\":\"\"}");
        screen.findViewById(R.id.btn_start_live).performClick();
        // The set-up panel ll_ready is hidden once the show has started; callers rely on this
        // before testing live-only controls.
        assertTrue(waitFor(() -> screen.findViewById(R.id.ll_ready).getVisibility() == View.GONE));
    }

    /**
     * Waits for the fragment with this tag, then settles so its dialog and views exist before
     * callers look them up. The cast is unchecked, so a wrong T only fails where the caller uses
     * the result.
     */
    static <T extends DialogFragment> T dialog(LivePusherAct screen, String tag) {
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null));
        settle();
        @SuppressWarnings("unchecked") T fragment = (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    /**
     * Waits for both the layout manager and row 0. A dialog's list may not be laid out yet, and
     * both can be null until then.
     */
    static View firstRow(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(0) != null));
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** Picks my first goods in the picker, as "add goods" opens it, and confirms. */
    static void pickMyFirstGoods(LivePusherAct screen) {
        server.put(Constants.GET_SELF_GOODS_LIST, MY_GOODS);
        DialogFragment picker = dialog(screen, "LiveGoodsSelectFragment");
        firstRow(picker.getDialog()).findViewById(R.id.iv_select).performClick();
        assertEquals("1", ((TextView) picker.getDialog().findViewById(R.id.tv_amount)).getText().toString());
        picker.getDialog().findViewById(R.id.tvConfirm).performClick();
    }

    /** Text of the last toast, also of the app's centred toasts (a view with tvSubtitle). */
    static String toast() {
        // Null when no toast has been shown in this test.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // The app's centred toasts put their text in a custom view, and plain toasts have none.
        // Example: a centred toast gives tvSubtitle's text, and a plain toast falls back to
        // ShadowToast's text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvSubtitle);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /**
     * Enters room r7, the anchor's room from ANCHOR. Tests call this before open() and ignore the
     * enter result; they later observe the viewer only through the messages it records.
     */
    Viewer viewerInRoom(String id) {
        Viewer viewer = new Viewer(id);
        viewers.add(viewer);
        viewer.room.enterRoom("r7", null, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });
        return viewer;
    }

    @Test
    public void theRoomsCategoryIsChosenFromTheChannels() {
        LivePusherAct screen = open();
        // Before any choice, the category label shows live_str_61.
        assertEquals(words().live_str_61, ((TextView) screen.findViewById(R.id.tv_live_class)).getText().toString());
        chooseCategory(screen);
        assertEquals("Beauty", ((TextView) screen.findViewById(R.id.tv_live_class)).getText().toString());
        // Choosing a category also fills the room id label: live_str_68 followed by r7.
        assertEquals(words().live_str_68 + "r7", ((TextView) screen.findViewById(R.id.tv_room_id)).getText().toString());
    }

    /** Takes the cover from the gallery or the camera, and hands back the camera's target, if asked. */
    static ShadowActivity.IntentForResult pickCover(LivePusherAct screen, int option) throws ReflectiveOperationException {
        // the file provider maps this test's folders, as in a new process, not an earlier test's
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is made accessible before it is cleared.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Primed first, so whichever path the cover takes can upload successfully.
        server.put(Constants.UPLOAD_IMAGE, "{\"code\":0,\"msg\":\"\"}");
        // Clears earlier requests, so server.last(UPLOAD_IMAGE) can only become non-null through
        // this cover's upload.
        server.requests.clear();
        screen.findViewById(R.id.live_cover).performClick();
        // The latest dialog is the chooser that the live_cover click opened.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        settle();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void aCoverTakenWithTheCameraIsUploaded() throws Exception {
        LivePusherAct screen = open();
        ShadowActivity.IntentForResult camera = pickCover(screen, com.example.commonbase.R.id.tvCamera);
        // The camera writes to the Uri passed as EXTRA_OUTPUT, so the photo is read back from
        // there and not from the result intent.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri shows the target was built through FileProvider rather than as a bare file
        // Uri.
        assertEquals("content", photo.getScheme());
        // Writes three bytes through the content resolver, so the camera's target exists before
        // the result comes back.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera's result carries no data intent; the screen has to use its own EXTRA_OUTPUT
        // target.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> server.last(Constants.UPLOAD_IMAGE) != null));
    }

    @Test
    public void aCoverThatCannotBeShrunkIsUploadedAsItIs() throws Exception {
        LivePusherAct screen = open();
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // 200 × 1024 = 204800 bytes, and none of them form an image, so they cannot be
            // decoded.
            out.write(new byte[200 * 1024]);
        }
        // as on a device, bytes that are no picture do not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowActivity.IntentForResult gallery = pickCover(screen, com.example.commonbase.R.id.tvAlbum);
        // The gallery result carries the file as its data Uri, as a picker would return it.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        // The upload still happens even though the bitmap could not be decoded.
        assertTrue(waitFor(() -> server.last(Constants.UPLOAD_IMAGE) != null));
    }

    @Test
    public void aShowStartsWithTheRoomsTitleAndCategory() {
        // The viewer enters the room first, so it is present when the show starts and its chat
        // message reaches the anchor.
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        goLive(screen);
        // The room request sends its fields as one JSON string in the form field json; the next
        // line checks room id, title and category inside it.
        String json = server.last(Constants.GET_LIVE_ROOM_INFO).form.get("json");
        assertTrue(json.contains("\"room_id\":\"r7\"") && json.contains("\"room_name\":\"Scarves tonight\"") && json.contains("\"cat_id\":\"c3\""));
        assertEquals("ID：r7", ((TextView) screen.findViewById(R.id.room_id)).getText().toString());
        // A text message from a room member should appear in the anchor's chat list.
        viewer.room.sendRoomTextMsg("hello", new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });
        RecyclerView chat = screen.findViewById(R.id.chat_list_view);
        assertTrue(waitFor(() -> chat.getAdapter().getItemCount() > 0));
    }

    @Test
    public void aShowNeedsATitleAndACategory() {
        LivePusherAct screen = open();
        // With an empty title, the first click is refused with live_str_65.
        screen.findViewById(R.id.btn_start_live).performClick();
        assertEquals(words().live_str_65, toast());
        ((EditText) screen.findViewById(R.id.edit_title)).setText("Scarves tonight");
        screen.findViewById(R.id.btn_start_live).performClick();
        // With a title but no category, the click is refused with live_str_69.
        assertEquals(words().live_str_69, toast());
        // Settles pending work, so a room-info request sent late would still be seen by the null
        // check.
        settle();
        assertNull(server.last(Constants.GET_LIVE_ROOM_INFO));
    }

    @Test
    public void aRefusedRoomStaysInTheSetUp() {
        LivePusherAct screen = open();
        ((EditText) screen.findViewById(R.id.edit_title)).setText("Scarves tonight");
        chooseCategory(screen);
        // A non-zero code refuses the room; its msg is expected to appear as the toast.
        server.put(Constants.GET_LIVE_ROOM_INFO, "{\"code\":1,\"msg\":\"room closed\"}");
        screen.findViewById(R.id.btn_start_live).performClick();
        assertTrue(waitFor(() -> "room closed".equals(toast())));
        // After a refusal, the set-up panel stays on screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ready).getVisibility());
    }

    @Test
    public void goodsChosenFromMyPoolGoOnShow() {
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        // Goods are picked before the show starts; the picker opens from the set-up panel.
        screen.findViewById(R.id.tv_add_goods).performClick();
        pickMyFirstGoods(screen);
        // The picker's first request asks for page 1.
        assertTrue(server.last(Constants.GET_SELF_GOODS_LIST).form.get("json").contains("\"page\":1"));
        goLive(screen);
        // One goods item was selected before the show, so the goods badge reads "1" once live.
        assertEquals("1", ((TextView) screen.findViewById(R.id.round_goods_num)).getText().toString());
        // Going live announces the preselected goods to the room with an add_goods message.
        assertTrue(waitFor(() -> viewer.got("add_goods", "\"goods_id\":\"g1\"")));
    }

    @Test
    public void goodsFoundBySearchAreSelected() {
        LivePusherAct screen = open();
        screen.findViewById(R.id.tv_add_goods).performClick();
        // Primed for the picker that the click opens; the picker has to load before its search row
        // can be reached.
        server.put(Constants.GET_SELF_GOODS_LIST, MY_GOODS);
        DialogFragment picker = dialog(screen, "LiveGoodsSelectFragment");
        ((View) picker.getDialog().findViewById(R.id.tv_search).getParent()).performClick();
        // Search results come from a separate endpoint, primed before the search fragment opens.
        server.put(Constants.SLEF_MALL_GOODS, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"goods_id\":\"g5\",\"goods_name\":\"Wool dress\",\"inventory\":2}]}}");
        DialogFragment search = dialog(screen, "LiveGoodsSearchFragment");
        ((EditText) search.getDialog().findViewById(R.id.et_search)).setText("dress");
        search.getDialog().findViewById(R.id.tv_search).performClick();
        firstRow(search.getDialog()).findViewById(R.id.iv_select).performClick();
        // The typed text is sent as the keyword form field.
        assertEquals("dress", server.last(Constants.SLEF_MALL_GOODS).form.get("keyword"));
        assertEquals("1", ((TextView) search.getDialog().findViewById(R.id.tv_amount)).getText().toString());
        // Selecting a search result adds it to the shared goods selection, which started empty in
        // @Before.
        assertEquals("Wool dress", LiveGoodsManager.getInstance().getSelectGoods().get(0).goodsName());
        search.getDialog().findViewById(R.id.tv_one).performClick();
        // Tapping tv_one asks for the list again with orderby price2.
        assertTrue(waitFor(() -> "price2".equals(server.last(Constants.SLEF_MALL_GOODS).form.get("orderby"))));
    }

    @Test
    public void goodsEditedAndConfirmedDuringTheShowReachTheViewers() {
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        goLive(screen);
        // During the show, rl_select_goods opens the live goods panel, and its rtv_add_goods opens
        // the same picker used before going live.
        screen.findViewById(R.id.rl_select_goods).performClick();
        dialog(screen, "LiveStartSelectGoodsFragment").getDialog().findViewById(R.id.rtv_add_goods).performClick();
        server.put(Constants.GET_SELF_GOODS_LIST, MY_GOODS);
        DialogFragment picker = dialog(screen, "LiveGoodsSelectFragment");
        firstRow(picker.getDialog()).findViewById(R.id.iv_select).performClick();
        // tv_edit opens a fragment that lists the current selection; its amount must match the one
        // row selected.
        picker.getDialog().findViewById(R.id.tv_edit).performClick();
        DialogFragment edit = dialog(screen, "LiveGoodsEditSelectedFragment");
        assertEquals("1", ((TextView) edit.getDialog().findViewById(R.id.tv_amount)).getText().toString());
        // The edit fragment is confirmed first and the picker second; the add_goods message is
        // checked only after both.
        edit.getDialog().findViewById(R.id.tvConfirm).performClick();
        picker.getDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(waitFor(() -> viewer.got("add_goods", "\"goods_name\":\"Red scarf\"")));
        assertEquals("1", ((TextView) screen.findViewById(R.id.round_goods_num)).getText().toString());
    }

    @Test
    public void explainingGoodsTellsTheViewersAndTheirRequestsShow() throws IOException {
        // A real 400×400 PNG, so Glide decodes the goods picture from PICTURE as it would a
        // downloaded one.
        try (FileOutputStream out = new FileOutputStream(PICTURE)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        screen.findViewById(R.id.tv_add_goods).performClick();
        pickMyFirstGoods(screen);
        goLive(screen);
        // rtv_sort is not shown until some goods are being explained.
        assertFalse(screen.findViewById(R.id.rtv_sort).isShown());
        screen.findViewById(R.id.rl_select_goods).performClick();
        // rtv_explain on the first row of the live goods panel starts explaining the goods picked
        // before the show.
        firstRow(dialog(screen, "LiveStartSelectGoodsFragment").getDialog()).findViewById(R.id.rtv_explain).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.explain_good).getVisibility());
        assertTrue(screen.findViewById(R.id.rtv_sort).isShown());
        settle();
        // The parent of explain_good is the laid-out part of the screen that gets measured below.
        View room = (View) screen.findViewById(R.id.explain_good).getParent();
        // Laid out on its screen, whose size Glide gives a picture it loads into a wrap_content view.
        DisplayMetrics size = screen.getResources().getDisplayMetrics();
        // Measures exactly at the screen size, as a device would, so wrap_content views loaded by
        // Glide get a real size.
        room.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        // Heights above zero show that rtv_sort and tv_1 take up space, rather than only being
        // marked visible.
        assertTrue(screen.findViewById(R.id.rtv_sort).getMeasuredHeight() > 0 && screen.findViewById(R.id.tv_1).getMeasuredHeight() > 0);
        // Explaining is announced to the room as a live_goods message containing start.
        assertTrue(waitFor(() -> viewer.got("live_goods", "start")));

        // goodsIndex "0" names the first goods on show, which is the red scarf, as the goods-name
        // assert expects.
        viewer.room.sendRoomCustomMsg("askExplanation", "{\"goodsIndex\":\"0\"}", Viewer.SENT);
        // The request panel shows the sender's userName, which Viewer sets to "Viewer " plus its
        // id.
        assertTrue(waitFor(() -> "Viewer im-9".equals(((TextView) screen.findViewById(R.id.apply_name)).getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_apply_goods).getVisibility());
        assertEquals("Red scarf", ((TextView) screen.findViewById(R.id.apply_good_name)).getText().toString());
    }

    @Test
    public void beautyLevelsAreKeptBetweenTwoOpenings() {
        LivePusherAct screen = open();
        screen.findViewById(R.id.tv_beauty).performClick();
        DialogFragment beauty = dialog(screen, "LiveBeautyFragment");
        ((SeekBar) beauty.getDialog().findViewById(R.id.sb_meibai)).setProgress(6);
        beauty.dismiss();
        settle();
        screen.findViewById(R.id.tv_beauty).performClick();
        DialogFragment again = dialog(screen, "LiveBeautyFragment");
        // Reopening builds a new fragment, so an old one cannot be the source of the kept level.
        assertEquals(6, ((SeekBar) again.getDialog().findViewById(R.id.sb_meibai)).getProgress());
    }

    @Test
    public void cameraTorchAndLinkMicAreSwitchedFromMore() {
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        goLive(screen);
        screen.findViewById(R.id.btn_more).performClick();
        Dialog more = dialog(screen, "LiveMoreFragment").getDialog();
        ((View) more.findViewById(R.id.tv_sgd).getParent()).performClick();
        assertEquals(words().live_str_64, toast());
        ((View) more.findViewById(R.id.tv_zhjt).getParent()).performClick();
        // The row around tv_zhjt turns ismCameraFront to false.
        assertFalse(screen.ismCameraFront());
        ((View) more.findViewById(R.id.tv_link_mic).getParent()).performClick();
        // Turning link mic on tells the room with linkmic_open and is_open "1". The label then
        // reads live_more_str3 and the presenter reports the link as on.
        assertTrue(waitFor(() -> viewer.got("linkmic_open", "\"is_open\":\"1\"")));
        assertEquals(words().live_more_str3, ((TextView) more.findViewById(R.id.tv_link_mic)).getText().toString());
        assertTrue(screen.mLiveLinkMicPresenter.getLinkMicStatus());
    }

    @Test
    public void theGiftsOfMyRoomAreListed() {
        // A single gift record, primed before open so it is ready when the gift list is asked for.
        server.put(Constants.INCOME_GIFT_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"gift_id\":\"1\",\"gift_name\":\"Rose\","
                + "\"gift_num\":\"3\",\"nickname\":\"Bob\",\"user_id\":\"9\"}]}}");
        LivePusherAct screen = open();
        goLive(screen);
        screen.findViewById(R.id.btn_gift_list).performClick();
        View row = firstRow(dialog(screen, "LiveAnchorGiftRecordFragment").getDialog());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The gift list is requested for the anchor's room r7.
        assertTrue(server.last(Constants.INCOME_GIFT_LIST).form.get("json").contains("\"room_id\":\"r7\""));
    }

    @Test
    public void anEndedShowShowsItsSummary() {
        // The end summary. acc_people 120 and new_fans 6 are the figures checked on screen.
        server.put(Constants.END_LIVE_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"acc_people\":120,\"tall_heat\":900,"
                + "\"acc_praise\":45,\"new_fans\":6,\"give_award\":12.5}}");
        LivePusherAct screen = open();
        goLive(screen);
        screen.findViewById(R.id.iv_right_return).performClick();
        // iv_right_return asks for confirmation first; the latest dialog is that confirm dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(words().live_str_21, ((TextView) confirm.findViewById(R.id.tv_continue)).getText().toString());
        confirm.findViewById(R.id.tv_continue).performClick();
        // watch_num exists only once the summary view is shown, so the null check comes before
        // reading it.
        assertTrue(waitFor(() -> screen.findViewById(R.id.watch_num) != null
                && "120".equals(((TextView) screen.findViewById(R.id.watch_num)).getText().toString())));
        assertEquals("6", ((TextView) screen.findViewById(R.id.newly_fans)).getText().toString());
        // The summary is requested for room r7.
        assertTrue(server.last(Constants.END_LIVE_INFO).form.get("json").contains("r7"));
        screen.findViewById(R.id.btn_close).performClick();
        // Closing the summary finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAudienceRequestToLinkMicIsAccepted() {
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        goLive(screen);
        screen.findViewById(R.id.btn_more).performClick();
        // Link mic has to be on before a viewer's request can be accepted.
        dialog(screen, "LiveMoreFragment").getDialog().findViewById(R.id.btn_link_mic).performClick();
        assertTrue(waitFor(() -> screen.mLiveLinkMicPresenter.getLinkMicStatus()));
        // A one-slot array is used because the anonymous callback can only write to an effectively
        // final variable. It stays null on timeout, so the waitFor below would fail in that case.
        final String[] answer = {null};
        viewer.room.requestJoinAnchor("im-7", "", new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                answer[0] = "accepted";
            }

            @Override
            public void onReject(String reason) {
                answer[0] = reason;
            }

            @Override
            public void onTimeOut() {
            }

            @Override
            public void onError(int errCode, String errInfo) {
                answer[0] = errInfo;
            }
        });
        // The request appears as a popup window; the wait also needs it to be showing, not just
        // created.
        assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
        popup().getContentView().findViewById(R.id.btn_accept).performClick();
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("accepted", answer[0]);
    }

    /**
     * The latest popup window recorded for the application, or null if none has been shown.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Invites the anchor im-8 from the list of anchors, who agrees. */
    Viewer linkWithAnotherAnchor(LivePusherAct screen) {
        // This member only logs in as im-8 and does not enter r7; it is reached by direct
        // messages.
        Viewer other = new Viewer("im-8");
        viewers.add(other);
        // A single anchor, im-8 in room r8, for the invite list.
        server.put(Constants.LIVE_INVITE_HOST_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"user_id\":\"im-8\",\"nickname\":\"Bo\",\"room_id\":\"r8\"}]}}");
        screen.findViewById(R.id.btn_pk).performClick();
        firstRow(dialog(screen, "LiveAnchorLinmicFragment").getDialog()).performClick();
        // Clicking the row sends im-8 an apply_mic_anchor message with type apply.
        assertTrue(waitFor(() -> other.got("apply_mic_anchor", "\"type\":\"apply\"")));
        // Agreeing from the other side should move the anchor's status label to live_str_46.
        other.room.agreeLinkMicAnchor("im-7");
        TextView status = screen.findViewById(R.id.tv_linkmic_status);
        assertTrue(waitFor(() -> words().live_str_46.equals(status.getText().toString())));
        return other;
    }

    @Test
    public void anotherAnchorInvitedFromTheListLinksWithMe() {
        LivePusherAct screen = open();
        goLive(screen);
        // bg_pk is not shown before any anchor link.
        assertFalse(screen.findViewById(R.id.bg_pk).isShown());
        linkWithAnotherAnchor(screen);
        // The invite list is requested from page 1.
        assertTrue(server.last(Constants.LIVE_INVITE_HOST_LIST).form.get("json").contains("\"page\":1"));
        assertTrue(screen.isLinkMicAnchor);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_pk).getVisibility());
    }

    @Test
    public void aLinkedAnchorAcceptsMyPk() {
        LivePusherAct screen = open();
        goLive(screen);
        Viewer other = linkWithAnotherAnchor(screen);
        // rl_pk appears once the link exists; clicking it proposes a PK with a live_pk message,
        // action 1.
        screen.findViewById(R.id.rl_pk).performClick();
        assertTrue(waitFor(() -> other.got("live_pk", "\"action\":1")));
        other.room.linkMicPkAccept("im-7");
        TextView status = screen.findViewById(R.id.tv_linkmic_status);
        // Once the other anchor accepts, the status reads live_str_47.
        assertTrue(waitFor(() -> words().live_str_47.equals(status.getText().toString())));
    }

    @Test
    public void iAcceptAnotherAnchorsPkAndLeaveTheLinkFromThePkPanel() {
        // Primed before open. The PK container later shows the nickname from this reply, and the
        // request has to name im-8.
        server.put(Constants.LIVE_ROOM_ANCHOR_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"nickname\":\"Bo\",\"people\":3,\"room_heat\":9,\"concern_iden\":0}}}");
        LivePusherAct screen = open();
        goLive(screen);
        Viewer other = linkWithAnotherAnchor(screen);
        ViewGroup pk = screen.findViewById(R.id.pk_container);
        assertTrue(waitFor(() -> pk.findViewById(R.id.tv_name) != null && "Bo".equals(((TextView) pk.findViewById(R.id.tv_name)).getText().toString())));
        assertTrue(server.last(Constants.LIVE_ROOM_ANCHOR_INFO).form.toString().contains("im-8"));
        other.room.applyLinkMicPk("im-7");
        // The accept popup is told apart from other popups by its wait_text view.
        assertTrue(waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.wait_text) != null));
        popup().getContentView().findViewById(R.id.btn_accept).performClick();
        // Accepting answers with live_pk action 2; quitting the link later sends action 5.
        assertTrue(waitFor(() -> other.got("live_pk", "\"action\":2")));
        TextView status = screen.findViewById(R.id.tv_linkmic_status);
        assertTrue(waitFor(() -> words().live_str_47.equals(status.getText().toString())));
        pk.findViewById(R.id.btn_quit_linkmic).performClick();
        // Quitting asks for confirmation with live_str_50 in a popup; accepting it ends the link.
        assertEquals(words().live_str_50, ((TextView) popup().getContentView().findViewById(R.id.contentView)).getText().toString());
        popup().getContentView().findViewById(R.id.btn_accept).performClick();
        assertTrue(waitFor(() -> other.got("live_pk", "\"action\":5")));
        assertFalse(screen.isLinkMicAnchor);
        // Ending the link clears the anchor flag and empties the PK container.
        assertEquals(0, pk.getChildCount());
    }

    @Test
    public void aHostHintShowsInTheWarningForItsTime() {
        Viewer viewer = viewerInRoom("im-9");
        LivePusherAct screen = open();
        goLive(screen);
        TextView warning = screen.findViewById(R.id.warning);
        assertEquals(View.GONE, warning.getVisibility());
        // hint_time 2 bounds how long the hint stays. The later wait for GONE only passes if
        // waitFor lasts longer than that.
        viewer.room.sendRoomCustomMsg("host_hint", "{\"hint_msg\":\"!Keep it clean\",\"hint_time\":2}", Viewer.SENT);
        assertTrue(waitFor(() -> warning.getVisibility() == View.VISIBLE));
        assertEquals("!Keep it clean", warning.getText().toString());
        assertTrue(waitFor(() -> warning.getVisibility() == View.GONE));
    }

    /** Another member of the live room (the IM stand-in): it records the custom messages it gets. */
    static class Viewer implements IMLVBLiveRoomListener {
        /**
         * One shared no-op callback for custom messages whose send result the tests ignore.
         */
        static final SendRoomCustomMsgCallback SENT = new SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        };
        /**
         * Each member has its own room instance, separate from the shared one the anchor's screen
         * uses.
         */
        final MLVBLiveRoomImpl room = new MLVBLiveRoomImpl(RuntimeEnvironment.getApplication());
        /**
         * Iterating a CopyOnWriteArrayList works on a snapshot, so a message added while got()
         * loops does not break the loop.
         */
        final List<String> messages = new CopyOnWriteArrayList<>();

        Viewer(String id) {
            LoginInfo info = new LoginInfo();
            info.userID = id;
            // This name is what the anchor's request panel shows for the member.
            info.userName = "Viewer " + id;
            room.login(info, new LoginCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                }

                @Override
                public void onSuccess() {
                }
            });
            // The listener is attached after the login call; only onRecvRoomCustomMsg records
            // anything.
            room.setListener(this);
        }

        /**
         * Matches on command plus a space, so a command that only starts with cmd does not count.
         * Example: "live_pk {\"action\":1}" matches got("live_pk", "\"action\":1"), but "live_pkx
         * ..." does not.
         */
        boolean got(String cmd, String part) {
            for (String m : messages) {
                if (m.startsWith(cmd + " ") && m.contains(part)) return true;
            }
            return false;
        }

        @Override
        public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
            messages.add(cmd + " " + message);
        }

        /**
         * The remaining callbacks do nothing; these tests observe members only through their
         * custom messages.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        }

        @Override
        public void onDebugLog(String log) {
        }

        @Override
        public void onRoomDestroy(String roomID) {
        }

        @Override
        public void onAnchorEnter(AnchorInfo anchorInfo) {
        }

        @Override
        public void onAnchorExit(AnchorInfo anchorInfo) {
        }

        @Override
        public void onAudienceEnter(AudienceInfo audienceInfo) {
        }

        @Override
        public void onAudienceExit(AudienceInfo audienceInfo) {
        }

        @Override
        public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        }

        @Override
        public void onKickoutJoinAnchor() {
        }

        @Override
        public void onRequestRoomPK(AnchorInfo anchorInfo) {
        }

        @Override
        public void onQuitRoomPK(AnchorInfo anchorInfo) {
        }

        @Override
        public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        }
    }
}
