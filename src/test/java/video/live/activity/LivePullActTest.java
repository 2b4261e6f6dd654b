/*
 * Exercises the live room screen as a logged-in viewer, against the app server answers each test
 * queues and a LiveRoomSide that joins room-1 as its anchor. Each test opens the room through
 * openRoom, which goes through jumpLiveRoom as the app does, and most wait in enterRoom until the
 * anchor hears the viewer enter. Actions are driven by tapping views and dialogs. They are checked
 * by the last request the server got, by what the anchor heard over IM and by what the room's chat
 * list binds. ROOM and openRoom are also used by the goods and share tests.
 */
package video.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.act.CommonBaseActivity;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import video.live.LiveRoomSide;
import video.live.dialog.InputTextMsgDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** Watching a live room: it opens from its id, plays, and talks with the anchor over the room's IM. */
@RunWith(RobolectricTestRunner.class)
public class LivePullActTest extends AppServerTest {
    /**
     * The room is open, and the viewer is neither muted nor following. Tests build variants by
     * replacing the exact "concern_iden":0 text, so it must stay in this string. praise_num 5 is
     * the base the like test counts up from, and people 12 is the number the header starts with.
     */
    static final String ROOM = "{\"code\":0,\"msg\":\"\",\"data\":{\"room_id\":\"room-1\",\"room_name\":\"Spring sale\",\"user_id\":\"a-1\","
            + "\"nickname\":\"Anchor Amy\",\"avatar\":\"\",\"people\":\"12\",\"room_heat\":\"30\",\"praise_num\":\"5\",\"is_open\":1,"
            + "\"is_mute\":0,\"is_action\":0,\"concern_iden\":0,\"pull\":{\"pull_rtmp\":\"rtmp://play.example/live/room-1\"}}}";
    /**
     * The anchor side is created fresh in each setup and closed after each test.
     */
    private LiveRoomSide anchor;

    @Before
    public void setUp() {
        LiveRoomSide.logInViewer();
        // Clearing the request log after login makes server.last return only the requests made by
        // this test.
        server.requests.clear();
        server.put(Constants.GET_LIVE_INFO, ROOM);
        anchor = new LiveRoomSide("a-1", "room-1");
    }

    @After
    public void tearDown() {
        anchor.close();
    }

    /** Opens the room as the app does: jumpLiveRoom asks for the room, then starts the screen. */
    static LivePullAct openRoom() {
        Activity from = Robolectric.setupActivity(CommonBaseActivity.class);
        LivePullAct.jumpLiveRoom(from, "room-1");
        // The started intent is polled for because it appears only once the room answer has
        // arrived. That intent then builds the room screen just as it was started.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(LivePullAct.class, intent).setup().get();
    }

    @Test
    public void theRoomOpensFromItsIdEntersTheImRoomAndPlays() {
        LivePullAct act = openRoom();
        // The room id reaches the server inside the json form field.
        assertTrue(server.last(Constants.GET_LIVE_INFO).form.get("json").contains("room-1"));
        assertTrue(waitFor(() -> anchor.heard("onAudienceEnter")));
        assertEquals("Anchor Amy", ((TextView) act.findViewById(R.id.tv_name)).getText().toString());
        // Only the start of the header is checked, against the people count of 12 in ROOM.
        assertTrue(((TextView) act.findViewById(R.id.tv_people_roomHeat)).getText().toString().startsWith("12"));
        assertNotNull(server.last(Constants.GET_LIVE_OODS_LIST));
        // The red-pack button follows the room's live_red, not whether the anchor is followed.
        assertEquals(View.GONE, act.findViewById(R.id.btn_red_pack).getVisibility());
        server.put(Constants.GET_LIVE_INFO, ROOM.replace("\"concern_iden\":0", "\"concern_iden\":1"));
        assertEquals(View.GONE, openRoom().findViewById(R.id.btn_red_pack).getVisibility());
        // live_red 1 is inserted by replacing the concern_iden field with itself plus live_red, so
        // the rest of ROOM stays the same. This third opening is the only one that shows the
        // button.
        server.put(Constants.GET_LIVE_INFO, ROOM.replace("\"concern_iden\":0", "\"live_red\":1,\"concern_iden\":0"));
        assertEquals(View.VISIBLE, openRoom().findViewById(R.id.btn_red_pack).getVisibility());
    }

    /** Opens the room and waits until this viewer is in the anchor's IM room. */
    private LivePullAct enterRoom() {
        LivePullAct act = openRoom();
        assertTrue(waitFor(() -> anchor.heard("onAudienceEnter")));
        return act;
    }

    /**
     * Joins the bound content text of every chat row, one row per line, so a test can search all
     * of it with contains.
     */
    static String chatText(LivePullAct act) {
        return rows(act.findViewById(R.id.chat_list_view), R.id.content);
    }

    /** The texts of one view of every row of a list, each row bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound straight from the adapter, so entries that are not
            // laid out on screen are still read. A row whose layout lacks textId makes the call
            // throw.
            RecyclerView.ViewHolder vh = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(vh, i);
            all.append(((TextView) vh.itemView.findViewById(textId)).getText()).append('\n');
        }
        return all.toString();
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist and can be tapped. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static Dialog dialogOf(LivePullAct act, String tag) {
        // Idling the main looper first lets a DialogFragment that was just shown be committed,
        // because fragment transactions run on that looper. If no fragment has the tag, the lookup
        // is null and the call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void aChatLineGoesToTheRoomAndShowsInMyChat() {
        LivePullAct act = enterRoom();
        act.findViewById(R.id.et_chat).performClick();
        // The chat input opens as its own dialog, which is the latest one shown.
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_chat)).setText("Hello Amy");
        input.findViewById(R.id.btn_send).performClick();
        // The exact listener string checks the room, the sender's id and nickname, and the text
        // together.
        assertTrue(waitFor(() -> anchor.heard("onRecvRoomTextMsg [room-1, 61, Vera, , Hello Amy]")));
        // Lines the viewer sends also show in the viewer's own chat, after the nickname and a
        // full-width colon.
        assertTrue(waitFor(() -> chatText(act).contains("Vera：Hello Amy")));
        assertFalse(input.isShowing());
    }

    @Test
    public void chatFromTheRoomShowsAndAMutedViewerCannotOpenTheInput() {
        LivePullAct act = enterRoom();
        // LiveRoomSide.noop supplies a callback that does nothing, so only the chat text arriving
        // in the room is tested.
        anchor.room.sendRoomTextMsg("Welcome all", LiveRoomSide.noop(com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener.SendRoomTextMsgCallback.class));
        assertTrue(waitFor(() -> chatText(act).contains("Welcome all")));
        // Mute and unmute arrive as handle_user messages that name the viewer's id, and the chat
        // box is disabled and then enabled again in turn.
        anchor.send("handle_user", "{\"type\":\"mute\",\"user_id\":\"61\"}");
        assertTrue(waitFor(() -> !act.findViewById(R.id.et_chat).isEnabled()));
        anchor.send("handle_user", "{\"type\":\"unmute\",\"user_id\":\"61\"}");
        assertTrue(waitFor(() -> act.findViewById(R.id.et_chat).isEnabled()));
    }

    @Test
    public void aLikeReachesTheRoomCountsAndShowsOnce() {
        LivePullAct act = enterRoom();
        act.findViewById(R.id.rl_live_zan).performClick();
        assertTrue(waitFor(() -> anchor.heard("live_praise")));
        // ROOM starts praise_num at 5, so the first like shows 6 and the second shows 7. is_first
        // is "1" on the first like and "0" on the second.
        assertTrue(waitFor(() -> "6".equals(((TextView) act.findViewById(R.id.live_zan)).getText().toString())));
        assertTrue(anchor.heard("\"is_first\":\"1\""));
        act.findViewById(R.id.rl_live_zan).performClick();
        assertTrue(waitFor(() -> "7".equals(((TextView) act.findViewById(R.id.live_zan)).getText().toString())));
        assertTrue(anchor.heard("\"is_first\":\"0\""));
        // The like is also announced in the chat list with the viewer's nickname.
        assertTrue(waitFor(() -> chatText(act).contains("Vera 赞了主播")));
    }

    @Test
    public void followingTheAnchorIsSentToTheServerAndTheRoom() {
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        LivePullAct act = enterRoom();
        // Five minutes in, a viewer who does not follow the anchor is asked to.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Anchor Amy", ((TextView) prompt.findViewById(R.id.tvName)).getText().toString());
        prompt.findViewById(R.id.rtlAttention).performClick();
        assertTrue(waitFor(() -> anchor.heard("live_follow_anchor")));
        String json = server.last(Constants.ATTENTION_ANCHOR).form.get("json");
        // The follow request names the anchor as by_id with type 1. The room's follow button then
        // hides, and the follow is announced in chat.
        assertTrue(json.contains("\"by_id\":\"a-1\"") && json.contains("\"type\":1"));
        assertEquals(View.GONE, act.findViewById(R.id.iv_attention).getVisibility());
        assertTrue(waitFor(() -> chatText(act).contains("Vera 关注了主播！")));
    }

    @Test
    public void aFailedFollowLeavesTheButton() {
        // A non-zero code must leave the follow button showing and must send nothing to the room.
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":1,\"msg\":\"no\"}");
        LivePullAct act = enterRoom();
        act.findViewById(R.id.iv_attention).performClick();
        assertTrue(waitFor(() -> server.last(Constants.ATTENTION_ANCHOR) != null));
        // A failed follow has no event that can be awaited, so pending work is let run out before
        // the checks.
        standin.Idle.settle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_attention).getVisibility());
        assertFalse(anchor.heard("live_follow_anchor"));
    }

    /**
     * There is one gift priced 10, and other.ll_balance gives a starting balance of 100. The send
     * answer in the success test reports 90.
     */
    static final String GIFTS = "{\"code\":0,\"msg\":\"\",\"data\":{\"other\":{\"ll_cn\":\"Deer\",\"ll_balance\":100},"
            + "\"list\":[{\"gift_id\":\"g-1\",\"gift_name\":\"Rose\",\"gift_price\":\"10\",\"gift_luxury\":\"N\",\"gift_num\":[1,5]}]}}";

    private Dialog openGiftsAndPickTheRose(LivePullAct act) {
        act.findViewById(R.id.btn_gift).performClick();
        Dialog gifts = dialogOf(act, "LiveGiftDialogFragment");
        // The balance view shows the 100 from the list answer once the gift list loads. The single
        // row is then awaited and tapped to pick it.
        assertTrue(waitFor(() -> "100".equals(((TextView) gifts.findViewById(R.id.conin_num)).getText().toString())));
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        return gifts;
    }

    @Test
    public void aGiftIsSentForThisRoomAndTheBalanceComesBack() {
        server.put(Constants.GET_GIFT_LIST, GIFTS);
        server.put(Constants.SEND_GIFT, "{\"code\":0,\"msg\":\"\",\"data\":{\"ll_balance\":90}}");
        LivePullAct act = enterRoom();
        Dialog gifts = openGiftsAndPickTheRose(act);
        gifts.findViewById(R.id.btn_send).performClick();
        // After sending, the balance view shows the 90 from the send answer rather than the list's
        // 100.
        assertTrue(waitFor(() -> "90".equals(((TextView) gifts.findViewById(R.id.conin_num)).getText().toString())));
        String json = server.last(Constants.SEND_GIFT).form.get("json");
        // The send request carries both the gift id and the room id.
        assertTrue(json, json.contains("g-1") && json.contains("room-1"));
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.btn_send_lian).getVisibility());
    }

    @Test
    public void aGiftWithTooLittleBalanceLeadsToRecharge() {
        server.put(Constants.GET_GIFT_LIST, GIFTS);
        // The test expects this send code, 116, to lead to the recharge prompt. The recharge list
        // answer carries a balance of 3.
        server.put(Constants.SEND_GIFT, "{\"code\":116,\"msg\":\"balance\"}");
        server.put(Constants.GET_RECHARGE_LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"other\":{\"ll_cn\":\"Deer\",\"ll_balance\":3},"
                + "\"list\":[{\"fill_id\":\"f-1\",\"redeem\":\"60\",\"deduct\":\"6\"}]}}");
        LivePullAct act = enterRoom();
        Dialog gifts = openGiftsAndPickTheRose(act);
        gifts.findViewById(R.id.btn_send).performClick();
        // The prompt is found as the first dialog shown after the gift sheet. Its continue button
        // opens the recharge fragment, whose coin view then shows a balance of 3.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != gifts));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_continue).performClick();
        assertTrue(waitFor(() -> server.last(Constants.GET_RECHARGE_LIST) != null));
        Dialog recharge = dialogOf(act, "LiveRechargeFragment");
        assertTrue(waitFor(() -> "3".equals(((TextView) recharge.findViewById(R.id.coin_num)).getText().toString())));
    }

    /**
     * A format string in which %d fills is_status, so each test picks the pack's status. The
     * numeric id 7 comes back in the grab request as red_id "7".
     */
    static final String RED_PACKS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":7,\"user_id\":\"a-1\",\"nickname\":\"Amy\","
            + "\"blessing\":\"Lucky\",\"time_left\":0,\"is_status\":%d,\"total\":10,\"grabbed\":2}]}}";

    private Dialog openTheRedPack(LivePullAct act) {
        // The button shows once a red pack is sent in the room.
        anchor.send("SendRed", "{\"is_anchor\":\"1\"}");
        assertTrue(waitFor(() -> act.findViewById(R.id.btn_red_pack).getVisibility() == View.VISIBLE));
        act.findViewById(R.id.btn_red_pack).performClick();
        // Polling waits until the list request is recorded and the latest dialog holds a list, so
        // the rows are read from the red-pack dialog.
        assertTrue(waitFor(() -> server.last(Constants.LIVE_RED_PACK_LIST) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The row's title is read through rows, which binds the entry afresh.
        assertTrue(rows(list, R.id.title).contains("Lucky"));
        list.getChildAt(0).performClick();
        // Tapping the pack opens the grab dialog fragment, which is returned by its tag.
        return dialogOf(act, "LiveRedPackRobDialogFragment");
    }

    @Test
    public void aRedPackIsGrabbedTheWinShowsAndTheRoomIsTold() {
        server.put(Constants.LIVE_RED_PACK_LIST, String.format(RED_PACKS, 1));
        server.put(Constants.LIVE_RED_ROB, "{\"code\":0,\"msg\":\"\",\"data\":{\"money\":5,\"type\":1}}");
        LivePullAct act = enterRoom();
        Dialog rob = openTheRedPack(act);
        // Before the grab, only the grab button shows. After it, the amount 5 from the answer
        // shows in its place, and win_content stays hidden.
        assertTrue(rob.findViewById(R.id.btn_rob).isShown() && !rob.findViewById(R.id.btn_close2).isShown() && !rob.findViewById(R.id.win_num).isShown());
        rob.findViewById(R.id.btn_rob).performClick();
        assertTrue(waitFor(() -> "5".equals(((TextView) rob.findViewById(R.id.win_num)).getText().toString())));
        assertTrue(rob.findViewById(R.id.win_num).isShown() && !rob.findViewById(R.id.btn_rob).isShown() && !rob.findViewById(R.id.win_content).isShown());
        // The numeric id 7 from the list is sent as the string "7".
        assertTrue(server.last(Constants.LIVE_RED_ROB).form.get("json").contains("\"red_id\":\"7\""));
        // A successful grab is also sent to the anchor and announced in chat.
        assertTrue(waitFor(() -> anchor.heard("live_snatch_red")));
        assertTrue(waitFor(() -> chatText(act).contains("Vera 抢到了红包！")));
    }

    @Test
    public void aRedPackThatAsksForAFollowIsGrabbedOnlyAfterFollowing() {
        // With is_status 3, the fans panel shows, and a grab sends no request until the viewer
        // follows the anchor.
        server.put(Constants.LIVE_RED_PACK_LIST, String.format(RED_PACKS, 3));
        LivePullAct act = enterRoom();
        Dialog rob = openTheRedPack(act);
        assertEquals(View.VISIBLE, rob.findViewById(R.id.constraint_fans).getVisibility());
        rob.findViewById(R.id.btn_rob).performClick();
        // A missing request cannot be awaited, so pending work is let run out before the null
        // check.
        standin.Idle.settle();
        assertEquals(null, server.last(Constants.LIVE_RED_ROB));

        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        server.put(Constants.LIVE_RED_ROB, "{\"code\":0,\"msg\":\"\",\"data\":{\"money\":5,\"type\":1}}");
        // Following through the room's own follow button is enough for the next grab to go
        // through.
        act.findViewById(R.id.iv_attention).performClick();
        assertTrue(waitFor(() -> anchor.heard("live_follow_anchor")));
        rob.findViewById(R.id.btn_rob).performClick();
        assertTrue(waitFor(() -> "5".equals(((TextView) rob.findViewById(R.id.win_num)).getText().toString())));
    }

    @Test
    public void aRedPackIsSentForThisRoomAndAnnounced() {
        server.put(Constants.LIVE_CREATE_RED_PACK, "{\"code\":0,\"msg\":\"\"}");
        LivePullAct act = enterRoom();
        act.findViewById(R.id.btn_more).performClick();
        // For a viewer, the more sheet hides the camera button, and its red-pack row opens the
        // send dialog.
        assertFalse(dialogOf(act, "LiveAnchorMoreFragment").findViewById(R.id.btn_camera).isShown());
        ((View) dialogOf(act, "LiveAnchorMoreFragment").findViewById(R.id.tv_hongbao).getParent()).performClick();
        Dialog send = dialogOf(act, "LiveRedPackSendDialogFragment");
        ((EditText) send.findViewById(R.id.edit_title)).setText("Good luck");
        send.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> anchor.heard("SendRed")));
        String json = server.last(Constants.LIVE_CREATE_RED_PACK).form.get("json");
        // Only the title is typed, so total_amount 100 and is_status 1 come from the send dialog
        // itself and not from any input.
        assertTrue(json, json.contains("\"room_id\":\"room-1\"") && json.contains("\"total_amount\":100") && json.contains("\"is_status\":1"));
        // Sending is heard by the anchor as SendRed and announced in chat with the viewer's
        // nickname.
        assertTrue(waitFor(() -> chatText(act).contains("Vera正在直播间发红包")));
    }

    @Test
    public void theUserCardShowsWhoWasTappedAndFollowsTheAnchor() {
        // The card answer leaves the tapped user unfollowed. The card's group view stays hidden,
        // and its follow button follows the anchor and also hides the room's own follow button.
        server.put(Constants.GET_LIVE_USER_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"user_id\":\"a-1\",\"nickname\":\"Anchor Amy\","
                + "\"signature\":\"Tea every day\",\"concern_sum\":\"\",\"fans_sum\":42,\"concern_iden\":0,\"user_in_live\":\"\",\"is_mute\":\"\"}}}");
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        LivePullAct act = enterRoom();
        act.findViewById(R.id.iv_head).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign) != null));
        Dialog card = ShadowDialog.getLatestDialog();
        String json = server.last(Constants.GET_LIVE_USER_INFO).form.get("json");
        // The card request carries the tapped user as view_id, together with the room id.
        assertTrue(json, json.contains("\"view_id\":\"a-1\"") && json.contains("\"room_id\":\"room-1\""));
        assertEquals("Tea every day", ((TextView) card.findViewById(R.id.tv_sign)).getText().toString());
        // The fans view starts with the count, which is 42 here.
        assertTrue(((TextView) card.findViewById(R.id.tv_fans_amount)).getText().toString().startsWith("42"));
        assertEquals(View.GONE, card.findViewById(R.id.group).getVisibility());
        card.findViewById(R.id.btn_follow).performClick();
        assertTrue(waitFor(() -> anchor.heard("live_follow_anchor")));
        assertEquals(View.GONE, act.findViewById(R.id.iv_attention).getVisibility());
    }

    @Test
    public void askingToJoinOnMicReachesTheAnchorOnlyOnceItIsOpen() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Storage, camera and audio permissions are granted up front, so the mic join is not held
        // up by a permission request.
        app.grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        LivePullAct act = enterRoom();
        // While link-mic is closed, the more sheet's mic button must not reach the anchor. This is
        // checked after pending work runs out.
        anchor.send("linkmic_open", "{\"is_open\":0}");
        standin.Idle.settle();
        act.findViewById(R.id.btn_more).performClick();
        dialogOf(act, "LiveAnchorMoreFragment").findViewById(R.id.btn_link_mic).performClick();
        standin.Idle.settle();
        assertFalse(anchor.heard("onRequestJoinAnchor"));
        anchor.send("linkmic_open", "{\"is_open\":1}");
        standin.Idle.settle();
        // After link-mic opens, the handler is called directly, and the accept button in its popup
        // sends the join request.
        act.onLinkMicBtnClick();
        android.widget.PopupWindow panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.btn_accept).performClick();
        assertTrue(waitFor(() -> anchor.heard("onRequestJoinAnchor")));
        // Once the anchor accepts the viewer and is heard entering, the small frame holds exactly
        // one child.
        anchor.room.responseJoinAnchor(LiveRoomSide.VIEWER_ID, true, "");
        assertTrue(waitFor(() -> anchor.heard("onAnchorEnter")));
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.small_size_frame_layout)).getChildCount());
    }

    @Test
    public void aPkBetweenAnchorsShowsItsScoresAndEndsBackToFullScreen() {
        server.put(Constants.LIVE_ROOM_ANCHOR_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"nickname\":\"Anchor Bo\",\"people\":3,\"room_heat\":9,\"concern_iden\":0}}}");
        LivePullAct act = enterRoom();
        ViewGroup pk = act.findViewById(R.id.pk_container);
        // Action 4 on live_pk with the other anchor's id adds the PK view and fetches that
        // anchor's info into it. Action 5 removes the view again.
        anchor.send("live_pk", "{\"action\":4,\"user_id\":\"a-2\"}");
        assertTrue(waitFor(() -> pk.getChildCount() == 1));
        assertTrue(waitFor(() -> "Anchor Bo".equals(((TextView) pk.findViewById(R.id.tv_name)).getText().toString())));
        // The other anchor's id is searched for in the whole form, not only in the json field.
        assertTrue(server.last(Constants.LIVE_ROOM_ANCHOR_INFO).form.toString().contains("a-2"));
        anchor.send("live_pk_gift", "{\"nowRoom\":30,\"nextRoom\":10}");
        standin.Idle.settle();
        // After the scores arrive, the container is measured at a phone-sized spec, and both the
        // left view and the name view must take up height.
        pk.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertTrue(pk.findViewById(R.id.left).getMeasuredHeight() > 0 && pk.findViewById(R.id.tv_name).getMeasuredHeight() > 0);
        anchor.send("live_pk", "{\"action\":5}");
        assertTrue(waitFor(() -> pk.getChildCount() == 0));
    }

    @Test
    public void aKickedViewerLeavesTheRoom() {
        LivePullAct act = enterRoom();
        // kikc naming another id (62) leaves the room open. The same message with the viewer's id
        // finishes the screen.
        anchor.send("handle_user", "{\"type\":\"kikc\",\"user_id\":\"62\"}");
        standin.Idle.settle();
        assertFalse(act.isFinishing());
        anchor.send("handle_user", "{\"type\":\"kikc\",\"user_id\":\"61\"}");
        assertTrue(waitFor(act::isFinishing));
    }

    @Test
    public void whenTheAnchorEndsTheShowTheEndPageOffersAFollow() {
        server.put(Constants.ATTENTION_ANCHOR, "{\"code\":0,\"msg\":\"\"}");
        LivePullAct act = enterRoom();
        // The anchor logging out of the IM room ends the show, and the room screen swaps to an end
        // page that has no chat list.
        anchor.room.logout();
        assertTrue(waitFor(() -> act.findViewById(R.id.btn_follow_anchor) != null));
        assertEquals("Anchor Amy", ((TextView) act.findViewById(R.id.iv_anchor_name)).getText().toString());
        assertEquals(null, act.findViewById(R.id.chat_list_view));
        act.findViewById(R.id.btn_follow_anchor).performClick();
        // Following from the end page makes its follow view INVISIBLE and posts the anchor's id.
        assertTrue(waitFor(() -> act.findViewById(R.id.follow_anchor).getVisibility() == View.INVISIBLE));
        assertTrue(server.last(Constants.ATTENTION_ANCHOR).form.get("json").contains("a-1"));
    }

    @Test
    public void goodsNewsThatComesAfterTheShowEndedLeavesTheEndPage() {
        LivePullAct act = enterRoom();
        anchor.room.logout();
        assertTrue(waitFor(() -> act.findViewById(R.id.btn_follow_anchor) != null));
        // Goods callbacks that arrive after the end page is up must not replace it. All three are
        // called directly with empty input.
        act.onAddGoods(new ArrayList<>());
        act.onStartExplainGoods(new JSONObject());
        act.onStopExplainGoods();
        assertNotNull(act.findViewById(R.id.btn_follow_anchor));
    }
}
