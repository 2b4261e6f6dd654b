/*
 * Bridges the live-room SDK's callbacks to the app's SocketMessageListener. Lifecycle and link-mic
 * callbacks are logged and, for some, forwarded. Room text messages get a fallback nickname.
 * Custom messages are dispatched by their `cmd` string, using the values in Constants. Two
 * commands (entry notices and rankings) carry JSON arrays; every other command is parsed once as a
 * JSONObject and routed through an if-else chain, with PK actions delegated to
 * `processAnchorLinkMicPk`. Parse errors are caught and swallowed, so a malformed or incomplete
 * payload produces no callback. Localized display strings come from the app's WordStr.
 */
package video.live.im;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.GsonUtil;
import com.example.commonbase.utils.L;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserBean;
import video.live.bean.LiveUserGiftBean;

public class LiveIMListener implements IMLVBLiveRoomListener {

    /**
     * May be null; messages are then still parsed and logged, but no app callback runs.
     */
    private SocketMessageListener listener;// IM的监听器

    public LiveIMListener(SocketMessageListener listener) {
        this.listener = listener;
    }
    /**
     * The app's localized strings. It supplies the prefix for unnamed senders, for example
     * `goods_str43` + "1001" when the name is empty and the user ID is "1001". It also supplies
     * the red-packet texts.
     */
    private WordStr wordStr;


    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // SDK errors are only logged; the app listener is not told about them.
        L.e("直播IM:onError    errCode:" + errCode + "     errMsg:" + errMsg);
    }

    /*
     * 警告回调，主要是一些非严重性问题，如出现丢帧等现象
     *
     * */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        L.e("直播IM:onWarning" + "    warningCode:" + warningCode + "     warningMsg:" + warningMsg);
    }

    /*
     * 一些容易调试的事件信息，会以 DebugLog 的形式抛出
     *
     * */
    @Override
    public void onDebugLog(String line) {
        L.e("直播IM:onDebugLog" + "    log:" + line);
    }

    /*
     * 主播解散房间时的回调
     *
     * */
    @Override
    public void onRoomDestroy(String roomID) {
        L.e("直播IM:主播退房:" + roomID);
        if (listener != null) {
            listener.onRoomDestroy(roomID);
        }
    }

    /*
     * 有新主播加入连麦
     *
     * */
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        L.d("直播IM:" + anchorInfo.userID +
                anchorInfo.userName + "       观众进入连麦状态");
        if (listener != null) {
            listener.onLinkMicAnchorEnter(anchorInfo);
        }
    }

    /*
     * 有连麦观众退出连麦
     *
     * */
    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        L.d("直播IM:" + anchorInfo.userID + anchorInfo.userName +
                "       连麦用户离开");
        if (listener != null) {
            listener.onAnchorExit(anchorInfo);
        }
    }

    /*
     * 有新观众加入
     *
     * */
    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        // Audience entry is only logged here; the UI learns of arrivals from the `user_into`
        // custom message, which is handled in `onRecvRoomCustomMsg`.
        L.d("直播IM:观众     " +
                audienceInfo.userID +
                audienceInfo.userName + "       进入了房间");
    }

    /*
     * 有观众离开
     *
     * */
    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        L.d("直播IM:观众     " + audienceInfo.userID + audienceInfo.userName + "       离开了房间");
    }

    /*
     * 有观众申请连麦
     *
     * */
    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        if (listener != null) {
            // The `reason` text from the applicant is dropped; only the anchor info is passed on.
            listener.onAudienceApplyLinkMic(anchorInfo);
        }
    }

    /*
     * 被主播踢出连麦
     *
     * */
    @Override
    public void onKickoutJoinAnchor() {
        L.d("直播IM:          连麦被踢");
        if (listener != null) {
            listener.onKickoutJoinAnchor();
        }
    }

    /*
     * 有主播申请PK
     *
     * */
    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
        // PK requests that arrive through this SDK callback are only logged. The PK flow the app
        // reacts to is driven by `live_pk` custom messages in `processAnchorLinkMicPk`.
        L.d("直播IM:     " + anchorInfo.userID + "       主播申请PK");
    }

    /*
     * 结束 PK 的回调
     *
     * */
    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        L.e("直播IM:onQuitRoomPK" + "    anchorInfo:" + anchorInfo.toString());
    }

    /*
     * 房间内文本消息回调
     *
     * */
    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName,
                                  String userAvatar, String message) {
        L.d("直播IM:     " + "收到直播消息" + message);
        String nikeName = "";
        if (TextUtils.isEmpty(userName)) {
            // Loaded lazily, only when a sender without a name first needs the fallback prefix.
            if (wordStr == null) {
                wordStr = APP.getInstance().getWordStr();
            }
            nikeName = wordStr.goods_str43 + userID;
        } else {
            nikeName = userName;
        }
        if (listener != null) {
            listener.onRoomTextMsg(nikeName, message, userID);
        }
    }

    /*
     * 房间内自定义消息回调
     *
     * */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName,
                                    String userAvatar, String cmd, String message) {
        // Reloaded on every custom message, so the branches below always use the current string
        // set, even if the text path has not loaded it yet.
        wordStr = APP.getInstance().getWordStr();
        L.d("直播IM  onRecvRoomCustomMsg roomID：" + roomID +
                ";userName=" + userName +
                ";userAvatar：" + userAvatar + ";cmd:" + cmd + ";message:" + message + ";userID:" + userID);

        // Array-payload commands are handled first. Their text is not a JSON object, so the shared
        // JSONObject parse below would fail for them.
        if (cmd.equals(Constants.ENTER_ROOM)) {
            try {
                // Each array element announces one entrant, forwarded with its own `nickname` and
                // `user_id` and an empty message text. If one element lacks a field, `getString`
                // throws and the loop stops. For example, with three entries where the second
                // lacks `nickname`, only the first is delivered.
                JSONArray array = new JSONArray(message);
                for (int i = 0; i < array.length(); i++) {
                    String nikeName = "";
                    if (TextUtils.isEmpty(userName)) {
                        nikeName = wordStr.goods_str43 + userID;
                    } else {
                        nikeName = userName;
                    }

                    if (listener != null) {
                        listener.onEnterRoom(array.getJSONObject(i).getString("nickname"), "", array.getJSONObject(i).getString("user_id"));
                    }
                }
            } catch (Exception e) {

            }
            // Returning here keeps the array payload away from the JSONObject parse below.
            return;
        } else if (cmd.equals(Constants.LIVE_ROOM_RANKING)) {
            try {
                // Only `avatar` and `user_id` are copied per entry. The callback fires after the
                // loop, so any bad entry drops the whole list, and an empty array sends nothing.
                JSONArray array = new JSONArray(message);
                List<LiveUserGiftBean> mData = new ArrayList<LiveUserGiftBean>();
                for (int i = 0; i < array.length(); i++) {
                    LiveUserGiftBean linkBean = new LiveUserGiftBean();
                    linkBean.avatar = array.getJSONObject(i).getString("avatar");
                    linkBean.user_id = array.getJSONObject(i).getString("user_id");
                    mData.add(linkBean);
                }
                if (listener != null && mData.size() > 0) {
                    listener.onLiveRoomRanking(mData);
                }
            } catch (Exception e) {

            }

            return;
        }
        try {
            // One parse serves every object-payload command below. Invalid JSON jumps to the catch
            // at the end, and the message is silently dropped.
            JSONObject jsonObject = new JSONObject(message);
            if (cmd.equals(Constants.LIVE_FOLLOW_ANCHOR)) {
                //关注主播
                String nikeName = "";
                // Same fallback rule as the text path: an empty sender name becomes the prefix
                // string plus the user ID.
                if (TextUtils.isEmpty(userName)) {
                    nikeName = wordStr.goods_str43 + userID;
                } else {
                    nikeName = userName;
                }
                if (listener != null) {
                    listener.onFollowAnchor(nikeName, userID);
                }
            } else if (cmd.equals(Constants.LIVE_SNATCH_RED)) {
                String nikeName = "";
                if (TextUtils.isEmpty(userName)) {
                    nikeName = wordStr.goods_str43 + userID;
                } else {
                    nikeName = userName;
                }
                if (listener != null) {
                    listener.onLiveSnatchRed(nikeName, userID);
                }
            } else if (cmd.equals(Constants.SOCKET_RED_PACK)) {
                //发红包
                String nikeName = "";
                String msgStr = "";
                // A value of "1" in `is_anchor` shows the anchor label instead of the sender's
                // name. Any other value uses `userName` as given, with no fallback. The
                // announcement is that name followed by `live_str_3`.
                if (jsonObject.getString("is_anchor").equals("1")) {
                    nikeName = wordStr.live_str_2;
                } else {
                    nikeName = userName;
                }
                msgStr = nikeName + wordStr.live_str_3;
                if (listener != null) {
                    listener.onSendRedMsg(msgStr);
                }
            } else if (cmd.equals(Constants.GOODS_ADD)) {
                //商品上架
                if (listener != null) {
                    // The `goods` field is turned into a GoodsBean list with Gson. This is the
                    // decoding side of SocketClient.addGoods.
                    List<GoodsBean> goodsBeans = GsonUtil.GsonToList(jsonObject.getString("goods"), GoodsBean.class);
                    listener.onAddGoods(goodsBeans);
                }
            } else if (cmd.equals(Constants.EXPLAIN_GOODS)) {
                //讲解
                String type = jsonObject.getString("type");
                if (type.equals(Constants.EXPLAIN_START)) {
                    if (listener != null) {
                        listener.onStartExplainGoods(jsonObject);
                    }
                } else if (type.equals(Constants.EXPLAIN_EDN)) {
                    if (listener != null) {
                        listener.onStopExplainGoods();
                    }
                }
            } else if (cmd.equals(Constants.GIVE_GIF)) {
                //赠送礼物
                LiveReceiveGiftBean giftBean = GsonUtil.GsonToBean(message, LiveReceiveGiftBean.class);
                if (listener != null) {
                    listener.onSendGift(giftBean);
                }
            } else if (cmd.equals(Constants.ROOM_INFO)) {
                //直播间信息修改
                if (listener != null) {
                    // `is_open` becomes true only when it equals 1; any other number gives false.
                    // People, heat and praise counts are passed on as strings.
                    listener.onChangeRoomInfo(jsonObject.getString("people"), jsonObject.getString("room_heat"),
                            jsonObject.getString("praise_num"), jsonObject.getInt("is_open") == 1 ? true : false);
                }
            } else if (cmd.equals(Constants.EXPLAIN_ASK)) {
                //请求讲解
                int index = Integer.parseInt(jsonObject.getString("goodsIndex"));
                String nikeName = "";
                if (TextUtils.isEmpty(userName)) {
                    nikeName = wordStr.goods_str43 + userID;
                } else {
                    nikeName = userName;
                }
                if (listener != null) {
                    listener.onExplainAsk(nikeName, index);
                }
            } else if (cmd.equals(Constants.LIVE_PRAISE)) {
                //点赞
                int praiseNum = Integer.parseInt(jsonObject.getString("is_first"));
                if (praiseNum > 0) {
                    //点赞主播
                    String nikeName = "";
                    if (TextUtils.isEmpty(userName)) {
                        nikeName = wordStr.goods_str43 + userID;
                    } else {
                        nikeName = userName;
                    }
                    if (listener != null) {
                        listener.onThumbs(nikeName, userID);
                    }
                }
            } else if (cmd.equals(Constants.LIVE_WARNING)) {
                if (listener != null) {
                    // The warning text and its display time are forwarded as received; `hint_time`
                    // must be an integer or the message is dropped.
                    listener.onLiveWarning(jsonObject.getString("hint_msg"), jsonObject.getInt("hint_time"));
                }
            } else if (cmd.equals(Constants.LIVE_GOODS_SMOKES)) {
                // The log line reads `smokes.size()` before the listener check. A payload without
                // a `smokes` list therefore ends in the catch, and nothing is forwarded.
                GoodsSmokesBean smokesBean = GsonUtil.GsonToBean(jsonObject.getString("goods"), GoodsSmokesBean.class);
                L.e("直播IM" + smokesBean.goods_id + ";" + smokesBean.smokes.size());
                if (listener != null) {
                    listener.onLiveActionGoods(smokesBean.smokes);
                }
            } else if (cmd.equals(Constants.LIVE_LINK_MIC)) {
                //开启/关闭 连麦通知
                int isOpen = jsonObject.getInt("is_open");
                if (listener != null) {
                    listener.onLinkMicOpen(isOpen == 1 ? true : false);
                }
            } else if (cmd.equals(Constants.LIVE_HANDLE_USER)) {
                //主操作 踢出，禁言
                String type = jsonObject.getString("type");
                if (type.equals(Constants.LIVE_HANDLE_USER_KIKC)) {
                    if (listener != null) {
                        listener.onKikcOutRoom(jsonObject.getString("user_id"));
                    }
                } else if (type.equals(Constants.LIVE_HANDLE_USER_MUTE)) {
                    if (listener != null) {
                        listener.onForbiddenWords(jsonObject.getString("user_id"), 1);
                    }
                } else if (type.equals(Constants.LIVE_HANDLE_USER_UNMUTE)) {
                    if (listener != null) {
                        listener.onForbiddenWords(jsonObject.getString("user_id"), 0);
                    }
                }
            } else if (cmd.equals(Constants.LIVE_APPLY_MIC)) {
                // Of the three handled types, only `apply` and `refuse` reach the listener;
                // `agree` is matched but does nothing.
                String type = jsonObject.getString("type");
                if (type.equals("apply")) {//直播间请求
                    if (listener != null) {
                        L.e("直播IM  开始通知--------》" + 11);
                        listener.onLiveHostLinkMic(jsonObject.getString("user_id"));
                    }
                } else if (type.equals("agree")) {
                    //用户同意连接
                } else if (type.equals("refuse")) {//用户拒绝
                    if (listener != null) {
                        listener.onLiveHostLinkMicRefuse(jsonObject.getString("user_id"), jsonObject.getString("msg"));
                    }
                }
            } else if (cmd.equals(Constants.LIVE_APPLY_ANCHOR_MIC)) {
                String type = jsonObject.getString("type");
                // The applicant's profile is rebuilt from the payload and passed with the two
                // stream values needed to connect the link-mic.
                if (type.equals("apply")) {//主播端请求通知用户
                    if (listener != null) {
                        LiveUserBean linkBean = new LiveUserBean();
                        linkBean.userID = jsonObject.getString("user_id");
                        linkBean.userName = jsonObject.getString("nickname");
                        linkBean.userAvatar = jsonObject.getString("userAvatar");
                        linkBean.sex = jsonObject.getString("sex");
                        listener.onLiveApplyAnchorLinkMic(linkBean, jsonObject.getString("stream"), jsonObject.getString("streamId"));
                    }
                } else if (type.equals("agree")) {
                    //主播同意连接申请
                    LiveUserBean linkBean = new LiveUserBean();
                    linkBean.userID = jsonObject.getString("user_id");
                    linkBean.userName = jsonObject.getString("nickname");
                    listener.onLiveAgreeAnchorLinkMic(linkBean, jsonObject.getString("stream"), jsonObject.getString("streamId"));
                } else if (type.equals("refuse")) {//用户拒绝
                    if (listener != null) {
                        listener.onLiveRefuseAnchorLinkMic(jsonObject.getString("user_id"), jsonObject.getString("msg"));
                    }
                }
            } else if (cmd.equals(Constants.SOCKET_LINK_MIC_PK)) {
                // The sender's `userID` is passed in the `roomId` parameter, and the PK handlers
                // below store it as the other party's user ID.
                processAnchorLinkMicPk(jsonObject, userID);
            } else if (cmd.equals(Constants.SOCKET_LINK_MIC_PK_GIFT)) {
                // `nextRoom` is read as an int and widened to long, while `nowRoom` is read as a
                // long.
                long nowRoom = jsonObject.getLong("nowRoom");
                long nextRoom = jsonObject.getInt("nextRoom");
                if (listener != null) {
                    listener.onPkProgressChanged(nowRoom, nextRoom);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches `live_pk` messages on their numeric `action`. Action 1 is an incoming PK request,
     * 2 is start, 3 is refusal, 4 is a link-mic with `user_id`, 5 is close, and 8 is the remaining
     * time. Any other action is ignored, and parse errors are swallowed.
     */
    private void processAnchorLinkMicPk(JSONObject jsonObject, String roomId) {
        try {
            int action = jsonObject.getInt("action");

            switch (action) {
                case 1:
                    LiveUserBean linkBean = new LiveUserBean();
                    // The requester's identity is the sender ID. Name, avatar and sex come from
                    // the `self_` fields of the payload.
                    linkBean.userID = roomId;
                    linkBean.userName = jsonObject.getString("self_nickname");
                    linkBean.userAvatar = jsonObject.getString("self_avatar");
                    linkBean.sex = jsonObject.getString("self_sex");
                    if (listener != null) {
                        listener.onLinkMicPkApply(linkBean);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onLinkMicPkStart(jsonObject.getString("user_id"));
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onLinkMicPkRefuse(jsonObject.getString("msg"));
                    }
                    break;
                case 5:
                    L.e("退出连麦了-----》收到IM消息---》" + "start");
                    // A separate try ensures the close is still reported, with a null user, when
                    // the `self_` fields are missing. The UI then learns the PK ended either way.
                    try {
                        LiveUserBean linkBean2 = new LiveUserBean();
                        linkBean2.userID = roomId;
                        linkBean2.userName = jsonObject.getString("self_nickname");
                        linkBean2.userAvatar = jsonObject.getString("self_avatar");
                        linkBean2.sex = jsonObject.getString("self_sex");
                        if (listener != null) {
                            L.e("退出连麦了-----》收到IM消息--->" + "start1");
                            listener.onLinkMicPkClose(linkBean2, false);
                        }
                    } catch (Exception e) {
                        L.e("退出连麦了-----》收到IM消息--->" + "start2");
                        listener.onLinkMicPkClose(null, false);
                    }
                    break;
                case 8:
                    // PK剩余时间
                    int time = jsonObject.getInt("time");
                    if (listener != null) {
                        listener.onPkRemainTime(time);
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onLinkMicAnchor(jsonObject.getString("user_id"));
                    }
                    break;


            }

        } catch (Exception e) {

        }
    }
}
