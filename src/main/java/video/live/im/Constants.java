/*
 * Shared string keys and codes for live-room IM messages. Most string values are matched against
 * the `cmd` of custom room messages in LiveIMListener. A few are values of a payload's `type`
 * field rather than commands. It also holds two mutable static fields shared by any code that
 * reads them.
 */
package video.live.im;

import com.tencent.rtmp.ui.TXCloudVideoView;

/*
 * 直播IM消息中使用的常量
 * */

public class Constants {
    /**
     * Each of these values is compared against the `cmd` argument of custom room messages with
     * `equals`, so a change must match what senders put in `cmd`.
     */
    public static final String LIVE_ROOM_ID ="room_id" ;//    直播间id             进入告诉他
    public static final String ROOM_INFO ="room_info";//      直播间信息更改
    public static final String LIVE_FOLLOW_ANCHOR ="live_follow_anchor" ;//    关注主播
    public static final String LIVE_SNATCH_RED ="live_snatch_red" ;//  抢红包
    public static final String SOCKET_RED_PACK ="SendRed";//  红包
    public static final String LIVE_PRAISE ="live_praise" ;//    点赞
    public static final String LIVE_GOODS_SMOKES ="goods_smokes" ;//    计单推送
    public static final String SOCKET_LINK_MIC_PK = "live_pk";//直播间pk状态通知
    public static final String SOCKET_LINK_MIC_PK_GIFT = "live_pk_gift";//直播间pk礼物通知  长度
    public static final String ENTER_ROOM = "user_into" ;//   进入房间通知
    public static final String LIVE_LINK_MIC = "linkmic_open" ;//开启/关闭连麦通知


    /**
     * These two statics are mutable process-wide state, unlike the constants around them; every
     * reader sees the last value assigned.
     */
    public static boolean isShowFloatWindow = false;
    public static TXCloudVideoView mVideoVie;

    /**
     * A `live_goods` payload carries a `type` field. LiveIMListener reacts only to `EXPLAIN_START`
     * and `EXPLAIN_EDN`; other types get no callback.
     */
    public static final String EXPLAIN_GOODS = "live_goods" ;//    开始停止推送讲解
    public static final String EXPLAIN_EDN = "end" ;//    开始停止推送讲解    end
    public static final String EXPLAIN_START = "start" ;//    开始讲解    start
    public static final String EXPLAIN_NOT = "not" ;//    开始停止推送讲解    not 未讲解
    public static final String EXPLAIN_YET = "yet" ;//    开始停止推送讲解    end    已讲解
    public static final String EXPLAIN_LOAD = "load" ;//    开始停止推送讲解    start    讲解中
    public static final String EXPLAIN_ASK = "askExplanation";//  请求讲解

    public static final String GIVE_GIF = "give_gift";
    public static final String LIVE_WARNING = "host_hint";//主播弹窗

    public static String LIVE_APPLY_MIC = "apply_mic";//连接请求主播

    public static String LIVE_HANDLE_USER = "handle_user";//主操作被操作用户
    /**
     * These are values of the `type` field inside a `handle_user` message. `mute` is forwarded as
     * state 1 and `unmute` as state 0.
     */
    public static String LIVE_HANDLE_USER_KIKC = "kikc";//踢出
    public static String LIVE_HANDLE_USER_MUTE = "mute";//禁言
    public static String LIVE_HANDLE_USER_UNMUTE = "unmute";//取消禁言

    public static String LIVE_ROOM_RANKING = "room_ranking";//房间排行
    public static String LIVE_APPLY_ANCHOR_MIC = "apply_mic_anchor";//连接申请

    /**
     * One-letter codes that classify gifts by how they are rendered.
     */
    public static final String TYPE_NORMAL = "N";// 普通礼物
    public static final String TYPE_GIF = "G";// gif礼物
    public static final String TYPE_SVG = "Y";// svg礼物

    public static final int LINK_MIC_TYPE_ANCHOR = 1;// 主播/连麦
    /**
     * Equals the literal `add_goods` command that SocketClient.addGoods sends, so both sides must
     * change together.
     */
    public static final String GOODS_ADD = "add_goods";// 添加商品
    public static final String PAYLOAD = "payload";
    public static final String MAN = "man";

    public static final int BALANCE_INSUFFICIENT = 116; // 余额不足

}
