/*
 * Callback contract an implementer fills in to react to live-room messages. These cover viewers
 * entering, the anchor leaving, chat text, follows, likes, mutes, gifts, rankings, red packets,
 * product explanations, co-host link-mic requests and PK battles, room edits, kicks and room
 * destruction. Each callback gets its data already unpacked into strings, numbers, beans or a
 * JSONObject, and the interface imposes no order on the calls.
 */
package video.live.im;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;

import java.util.List;

import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserBean;
import video.live.bean.LiveUserGiftBean;

public interface SocketMessageListener {

    void onEnterRoom(String roomId, String userId, String action);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceApplyLinkMic(AnchorInfo anchorInfo);

    void onForbiddenWords(String userId, int time);

    void onExplainAsk(String userId, int type);

    void onRoomTextMsg(String roomId, String userId, String msg);

    void onFollowAnchor(String roomId, String userId);

    void onThumbs(String roomId, String userId);

    /**
     * Receives the nested Smoke entries of GoodsSmokesBean rather than the whole bean.
     */
    void onLiveActionGoods(List<GoodsSmokesBean.Smoke> smokes);

    void onEnterRoomSuccess();

    void onEnterRoomError(int errorCode, String errorMsg);

    void onLiveRoomRanking(List<LiveUserGiftBean> rankList);

    void onKickoutJoinAnchor();

    void onSendRedMsg(String id);

    void onLiveWarning(String msg, int code);

    /**
     * Despite its name, the argument is a whole JSONObject, so implementers read the fields they
     * need from it.
     */
    void onStartExplainGoods(JSONObject goodsId);

    void onStopExplainGoods();

    void onAddGoods(List<GoodsBean> goodsJson);

    void onRoomDestroy(String roomId);

    void onKikcOutRoom(String errMsg);

    void onChangeRoomInfo(String roomId, String coverUrl, String roomName, boolean openWish);

    void onLiveHostLinkMic(String roomId);

    /**
     * Both sides' scores arrive together as longs, own score first.
     */
    void onPkProgressChanged(long selfScore, long otherScore);

    void onLinkMicPkRefuse(String userId);

    void onPkRemainTime(int time);

    void onLinkMicPkStart(String userName);

    void onLinkMicPkClose(LiveUserBean anchorInfo, boolean pkTimeout);

    void onLinkMicPkApply(LiveUserBean anchorInfo);

    void onLiveHostLinkMicRefuse(String userId, String roomId);

    void onSendGift(LiveReceiveGiftBean receiveGiftBean);

    void onLinkMicAnchorEnter(final AnchorInfo anchorInfo);

    void onLinkMicAnchor(String userId);

    /**
     * Carries a user bean, a stream id and an action string, the same shape as
     * onLiveApplyAnchorLinkMic.
     */
    void onLiveAgreeAnchorLinkMic(LiveUserBean recordUserBean, String streamId, String action);

    void onLiveRefuseAnchorLinkMic(String streamId, String reason);

    void onLinkMicOpen(boolean enable);

    void onLiveApplyAnchorLinkMic(LiveUserBean liveAnchorInfo, String streamId, String action);

    void onLiveSnatchRed(String redId, String userId);
}
