/*
 * Turns each app request into one call on the common HttpUtils helper: every method builds a fresh
 * HttpUtils from a Constants endpoint, the caller's CallBack, a response class and a tag, adds
 * parameters and fires it with post(), or with get() in one case. Most methods serialize a request
 * DTO or a string HashMap with GsonUtil into a single "json" parameter. upload instead compresses
 * an image through LubanUtil and sends the File as "file". Nothing is stored between calls, so
 * requests can go out in any order. Two methods read the tag as an int to choose between two
 * response classes.
 */
package video.live.http;

import android.text.TextUtils;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.HttpUtils;
import com.example.commonbase.picture.LubanUtil;
import com.example.commonbase.utils.GsonUtil;
import com.example.commonbase.utils.L;
import com.pelvarel.main.CommuitityActivity2;
import com.pelvarel.main.bean.Express2DetailBean;
import com.pelvarel.main.config.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import video.live.activity.ShopBondActivity;
import video.live.activity.ShopBondExtractActivity;
import video.live.bean.GiftSendBean_2;
import video.live.bean.PDDShopBean;
import video.live.bean.PlatformBean;
import video.live.bean.RedPackDetailsBean;
import video.live.bean.TokenBean;
import video.live.bean.goods.home.GoodsBeanResult;
import video.live.bean.goods.jd.JdGoodsDetail;
import video.live.bean.goods.jd.JdGoodsListReqDto;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.goods.pdd.PddGoodsDetail;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.bean.req.AddCommentReqDto;
import video.live.bean.req.AddLikeReqDto;
import video.live.bean.req.AddUserBrowseReqDto;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.CommentLikeReqDto;
import video.live.bean.req.GetAttentionDataReqDto;
import video.live.bean.req.GetAttentionDataReqDto2;
import video.live.bean.req.GetGiftRecordListReqDto;
import video.live.bean.req.GetLiveAttentionReqDto;
import video.live.bean.req.GetLiveGoodsReqDto;
import video.live.bean.req.GetPushPullUrlReqDto;
import video.live.bean.req.GetSelfGoodsReqDto;
import video.live.bean.req.GetVideoData;
import video.live.bean.req.GetVideoSignReqDto;
import video.live.bean.req.GoodsReqDto;
import video.live.bean.req.HandleCollectGoodsCollectReqDto;
import video.live.bean.req.LiveCreateRedPackReqDto;
import video.live.bean.req.LiveGiftRecordReqDto;
import video.live.bean.req.LiveLujiaoReqDto;
import video.live.bean.req.LiveOrderFromReqDto;
import video.live.bean.req.LiveOrderReqDto;
import video.live.bean.req.LiveReqDto;
import video.live.bean.req.LiveUserInfoReqDto;
import video.live.bean.req.LiveWalletGiftRecordReqDto;
import video.live.bean.req.MyShopGoodsReqDto;
import video.live.bean.req.PageLimitReqDto;
import video.live.bean.req.RemoveCarGoods;
import video.live.bean.req.ReportReqDto;
import video.live.bean.req.RoomListReqDto;
import video.live.bean.req.SearchUserReqDto;
import video.live.bean.req.ShareNumReqDto;
import video.live.bean.req.ShareReqDto;
import video.live.bean.req.ShowWindowReqDto;
import video.live.bean.req.SubmitGoodsReqDto;
import video.live.bean.req.UserFansReqDto;
import video.live.bean.req.UserHomePageReqDto;
import video.live.bean.req.VideoCommentListReqDto;
import video.live.bean.req.VideoTopDelReqDto;
import video.live.bean.res.AddVideoCommentResult;
import video.live.bean.res.AnchorRoomBean;
import video.live.bean.res.AppTabResult;
import video.live.bean.res.AreaBean;
import video.live.bean.res.BoodPayBean;
import video.live.bean.res.CatResult;
import video.live.bean.res.CommonToolsResult;
import video.live.bean.res.CountryCodeBean;
import video.live.bean.res.CustomNavResult;
import video.live.bean.res.DelGoodCartResult;
import video.live.bean.res.GetAttentionDataResult;
import video.live.bean.res.GetLiveAttentionDataResult;
import video.live.bean.res.GetPushPullUrlResult;
import video.live.bean.res.GiftRecordResult;
import video.live.bean.res.GoodsCollectResult;
import video.live.bean.res.IMSignResult;
import video.live.bean.res.LiveAnchorListBean;
import video.live.bean.res.LiveBannerResult;
import video.live.bean.res.LiveClassBean;
import video.live.bean.res.LiveEndInfoBean;
import video.live.bean.res.LiveGiftBean;
import video.live.bean.res.LiveGoodsDataResult;
import video.live.bean.res.LiveInfoResult;
import video.live.bean.res.LiveLuJiaoBean;
import video.live.bean.res.LiveNoticeResult;
import video.live.bean.res.LiveOrderFromResult;
import video.live.bean.res.LiveOrderResult;
import video.live.bean.res.LivePkBean;
import video.live.bean.res.LiveRedBean;
import video.live.bean.res.LiveRedResultBean;
import video.live.bean.res.LiveUserInfoResult;
import video.live.bean.res.LiveWallBillResult;
import video.live.bean.res.LiveWalletExplainResult;
import video.live.bean.res.LiveWalletGiftRecordBean;
import video.live.bean.res.OpenShopApplyBean;
import video.live.bean.res.PddCollectResult;
import video.live.bean.res.PointsBeanResult;
import video.live.bean.res.RealStateResult;
import video.live.bean.res.RechargeResult;
import video.live.bean.res.ReportReasonResult;
import video.live.bean.res.RoomListResult;
import video.live.bean.res.SelfGoodsResult;
import video.live.bean.res.SendGiftBeanResult;
import video.live.bean.res.ShareResult;
import video.live.bean.res.ShowWindowResult;
import video.live.bean.res.UploadVideoResult;
import video.live.bean.res.UserFansResult;
import video.live.bean.res.UserHomePageListResult;
import video.live.bean.res.UserHomePageListResult2;
import video.live.bean.res.UserHomePageResult;
import video.live.bean.res.UserHomePageResult2;
import video.live.bean.res.UserSearchResult;
import video.live.bean.res.VideoCommentListResult;
import video.live.bean.res.VideoListResult;
import video.live.dialog.OpenShopPayFragment;
import video.live.fragment.ShopBondRecordFragment;
import video.live.fragment.ShopGoodsFragment;

/**
 * Every member is static and the only fields are int constants, so there is no instance to create
 * and no state a caller must set up first. Each method returns void as soon as the request is
 * handed to HttpUtils. Whatever comes back can only reach the caller through the CallBack
 * argument.
 */
public class UserHttpUtils {
    /**
     * Tags read by getUserHomePage. Only LIVEPLAYBACK_TAG (1002) changes the response class there.
     * Passing WORKS_TAG (1001) or LIVEPLAYLIKE_TAG (1003) gives the same response class as any
     * other Integer.
     */
    public static final int WORKS_TAG = 1001;
    public static final int LIVEPLAYBACK_TAG = 1002;
    public static final int LIVEPLAYLIKE_TAG = 1003;
    /**
     * Tags read by getHomePageVideoList. Only VIDEO_LIST_LIVE (2002) selects
     * UserHomePageListResult2; 2001 and 2003 fall through to UserHomePageListResult. The 200x
     * values don't collide with the 100x tags above, so one callback can receive both kinds of
     * request and still tell them apart by tag.
     */
    public static final int VIDEO_LIST_WORKS = 2001;
    public static final int VIDEO_LIST_LIVE = 2002;
    public static final int VIDEO_LIST_LIKE = 2003;
    //上传图片
    public static void upload(String path, CallBack callBack, int tag) {
        // The size is measured before compression: the File.length() byte count divided by 1024
        // with integer truncation, so a 150,000-byte file logs 146. A path that doesn't exist
        // gives length 0 rather than an exception, so this line never fails, even for a bad path.
        long length = new File(path).length() / 1024;
        L.d("原图片大小: " + length + " m");
        // The request is built and posted only inside the compression callback, so the file sent
        // is the one delivered by LubanUtil: the compressed file, or the file at path when it
        // can't be compressed.
        LubanUtil.getInstance().LubanCompress(path,  new LubanUtil.FileCompressCallback() {
            @Override
            public void fileCompressBack(File file) {
                // Built inside the callback with the File that LubanUtil hands back, so upload
                // itself has already returned before any request exists. The int tag is boxed to
                // an Integer when passed on. HttpResult is the generic response class, so the
                // upload reply has no dedicated result type here.
                HttpUtils httpUtils = new HttpUtils(Constants.UPLOAD_IMAGE, callBack, HttpResult.class, tag);
                httpUtils.addParam("file", file);
                httpUtils.post();
            }
        });

    }
    //获取关注数据
    public static void getAttentionData(GetAttentionDataReqDto dto, CallBack callBack, Object tag) {
        // The DTO is serialized with GsonUtil and sent as the lone "json" parameter. The same
        // pattern repeats in every DTO-based method below, so the field names in the request body
        // come from the DTO class, not from this file.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_ATTENTION_DATA, callBack, GetAttentionDataResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    public static void getAttentionData2(GetAttentionDataReqDto2 dto, CallBack callBack, Object tag) {
        // Hits the same GET_ATTENTION_DATA endpoint with the same GetAttentionDataResult reply as
        // getAttentionData. Only the DTO type differs, so the json body carries
        // GetAttentionDataReqDto2's fields instead.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_ATTENTION_DATA, callBack, GetAttentionDataResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    public static void getVideoData(GetVideoData videoData, CallBack callBack, Object tag) {
        // Nothing is added to the video query here; paging and filters are whatever GetVideoData
        // holds at the moment it is serialized.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_VIDEO_LIST, callBack, VideoListResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(videoData));
        httpUtils.post();
    }

    //用户主页的列表 和 头部资料
    public static void getUserHomePage(UserHomePageReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils;
        // The tag is unboxed with (int), so it must be an Integer: any other type throws
        // ClassCastException, and null throws NullPointerException, before a request is built. For
        // example, tag 1002 (LIVEPLAYBACK_TAG) yields UserHomePageResult2, while tag 1001 or any
        // other integer yields UserHomePageResult. Both branches hit the same endpoint with the
        // same body, so only the response class changes.
        if ((int)tag == LIVEPLAYBACK_TAG){
            httpUtils = new HttpUtils(Constants.GET_PERSONAL_HOME_PAGE, callBack, UserHomePageResult2.class, tag);
        }else {
            httpUtils = new HttpUtils(Constants.GET_PERSONAL_HOME_PAGE, callBack, UserHomePageResult.class, tag);
        }
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    public static void getHomePageVideoList(UserHomePageReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils;
        // Same unboxing rule as getUserHomePage: the tag must be a non-null Integer. Tag 2002
        // (VIDEO_LIST_LIVE) chooses UserHomePageListResult2, while 2001, 2003 or any other value
        // chooses UserHomePageListResult. The endpoint and json body are identical either way.
        if ((int)tag == VIDEO_LIST_LIVE){
            httpUtils = new HttpUtils(Constants.GET_PERSONAL_HOME_PAGE_LIST, callBack, UserHomePageListResult2.class, tag);
        }else {
            httpUtils = new HttpUtils(Constants.GET_PERSONAL_HOME_PAGE_LIST, callBack, UserHomePageListResult.class, tag);
        }
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }


    public static void getShowWindowData(ShowWindowReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_SHOW_WINDOW, callBack, ShowWindowResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //getShopGoodsList
    public static void getShopGoodsList(MyShopGoodsReqDto dto, CallBack callBack, Object tag) {
        // The response class is nested inside ShopGoodsFragment rather than taken from the bean
        // packages, so that fragment defines the result shape for this request.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_GOODS_LIST, callBack, ShopGoodsFragment.GoodsListResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //点击关注或取消关注
    public static void atention(AttentionReqDto dto, CallBack callBack, Object tag) {
        // Follow and unfollow share this call. Which of the two happens is decided by the
        // AttentionReqDto fields, since this method adds nothing of its own.
        HttpUtils httpUtils = new HttpUtils(Constants.ATTENTION_ANCHOR, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //点赞或取消赞
    public static void addLike(AddLikeReqDto dto, CallBack callBack, Object tag) {
        // As with atention, the toggle is decided entirely by the DTO. The response class is the
        // generic HttpResult, so no typed like data is declared for the reply.
        HttpUtils httpUtils = new HttpUtils(Constants.GIVE_A_LIKE, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //视频评论列表
    public static void videoCommentList(VideoCommentListReqDto dto, CallBack callBack, Object tag) {
        // The DTO is serialized twice, once for the debug log and once for the request body. Both
        // strings match as long as nothing changes the DTO between the two calls.
        L.d("视频评论 接口参数："+ GsonUtil.GsonString(dto));
        HttpUtils httpUtils = new HttpUtils(Constants.GET_COMMENT_LIST, callBack, VideoCommentListResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //点赞评论
    public static void CommentLike(CommentLikeReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.COMMENT_PRAISE, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //添加视频评论
    public static void addVideoComment(AddCommentReqDto dto, CallBack callBack, Object tag) {
        // Unlike the like and follow calls, adding a comment declares AddVideoCommentResult as its
        // reply rather than the generic HttpResult.
        HttpUtils httpUtils = new HttpUtils(Constants.ADD_COMMENT, callBack, AddVideoCommentResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    public static void getVideoSign(GetVideoSignReqDto dto, CallBack callBack, Object tag) {
        // Posts GetVideoSignReqDto to the UPLOAD_VIDEO endpoint and expects UploadVideoResult. No
        // file is attached here, only the DTO fields as json.
        HttpUtils httpUtils = new HttpUtils(Constants.UPLOAD_VIDEO, callBack, UploadVideoResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }


    //获取自己的商品
    public static void getSelfGoods(GetSelfGoodsReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_SELF_GOODS_LIST, callBack, SelfGoodsResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间的商品
    public static void getLiveGoods(GetLiveGoodsReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_OODS_LIST, callBack, LiveGoodsDataResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //获取拉流地址
    public static void getPushPullUrl(GetPushPullUrlReqDto dto, CallBack callBack, Object tag) {
        // The method returns immediately, so the push and pull addresses are available only once
        // the callback receives GetPushPullUrlResult.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_PUSH_PULL_URL, callBack, GetPushPullUrlResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }


    //获取IM签名
    public static void getIMSign(TokenBean dto, CallBack callBack, Object tag) {
        // A TokenBean is the whole request body, the same body type getGiftList sends.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_IM_SIGN, callBack, IMSignResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    //getRoomList

    public static void getRoomList(RoomListReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_EOOM_LIST, callBack, RoomListResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    //直播关注
    public static void getLiveFocus(GetLiveAttentionReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_FOCUS, callBack, GetLiveAttentionDataResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //编辑提交
    public static void upRoomInfo(SubmitGoodsReqDto dto, CallBack callBack, Object tag) {
        // Sends a SubmitGoodsReqDto to GET_LIVE_ROOM_INFO and expects only HttpResult. Reading
        // room details goes through getLiveRoomInfo and GET_LIVE_INFO instead.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_ROOM_INFO, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间banner
    public static void getLiveBanner(PlatformBean dto, CallBack callBack, Object tag) {
        // A caller-supplied PlatformBean is the whole body here. getLiveClassList sends the same
        // type but builds a default one itself.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_BANNER, callBack, LiveBannerResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    //getGiftList

    public static void getGiftList(TokenBean dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_GIFT_LIST, callBack, LiveGiftBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //送礼物
    public static void sendGift(GiftSendBean_2 dto, CallBack callBack, Object tag) {
        // Everything sent for a gift comes from GiftSendBean_2; the reply is typed as
        // SendGiftBeanResult.
        HttpUtils httpUtils = new HttpUtils(Constants.SEND_GIFT, callBack, SendGiftBeanResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //礼物收益榜列
    public static void getGiftRecordList(GetGiftRecordListReqDto dto, CallBack callBack, Object tag) {
        // Shares GiftRecordResult with getLiveWalletGiftDetail, although the two post to different
        // endpoints with different DTOs.
        HttpUtils httpUtils = new HttpUtils(Constants.INCOME_GIFT_LIST, callBack, GiftRecordResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //获取直播公告 getLiveNotice

    public static void getLiveNotice(LiveReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_NOTICE, callBack, LiveNoticeResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //添加浏览记录
    public static void addUserBrowse(AddUserBrowseReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.ADD_USER_BROWSE, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间商品 是否收藏
    public static void goodsCollectStatus(GoodsReqDto dto, CallBack callBack, Object tag) {
        // Reads the favourite state into GoodsCollectResult. handleCollect below posts the change
        // to a different endpoint and expects only HttpResult, so the new state isn't typed in
        // that call's reply.
        HttpUtils httpUtils = new HttpUtils(Constants.GOODSCOLLECT_IS_COLLECT, callBack, GoodsCollectResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //handleCollect
    public static void handleCollect(HandleCollectGoodsCollectReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GOODSCOLLECT_COLLECT, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //充值列表
    public static void getRechargeList(CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_RECHARGE_LIST, callBack, RechargeResult.class, tag);
        // No caller input is sent: the body is a freshly constructed TokenBean, so the json holds
        // whatever that default constructor sets.
        httpUtils.addParam("json", GsonUtil.GsonString(new TokenBean()));
        httpUtils.post();
    }
    //获取充值订单
    public static void getRechargeOrder(LiveOrderReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_RECHARGE_ORDER, callBack, LiveOrderResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    /*
    * 申请开店 提交
    *
     */
    public static void getBondOrder(String token, String pay, String money, CallBack callBack, Object tag) {
        // The body is built by hand instead of from a DTO. The keys are token, payment and
        // bood_money, and each value is the caller's string exactly as given.
        Map<String,String> dto = new HashMap<>();
        dto.put("token",token);
        dto.put("payment",pay);
        dto.put("bood_money",money);
        // The reply type is OrderResult, nested inside OpenShopPayFragment rather than the bean
        // packages.
        HttpUtils httpUtils = new HttpUtils(Constants.SUB_BOOD, callBack, OpenShopPayFragment.OrderResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //获取充值订单 来源
    public static void getRechargeFromOrder(LiveOrderFromReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_RECHARGE_ORDER_FROM, callBack, LiveOrderFromResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间 小工具
    public static void getCommonToolsList(String token, CallBack callBack, Object tag) {
        // Only the token goes into this body. Unlike most hand-built maps in this class, no
        // platform entry is added.
        Map<String,String> dto = new HashMap<>();
        dto.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.GET_COMMON_TOOLS, callBack, CommonToolsResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //视频 置顶或移除
    public static void handleTopDel(VideoTopDelReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.HANDLE_TOP_DEL, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //分享
    public static void handleShare(ShareReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.HANDLE_SHARE, callBack, ShareResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    /**
     *分享商品
    */
    public static void handleGoodsShare(String type ,String id,String token, CallBack callBack, Object tag) {
        // Shares HANDLE_SHARE and ShareResult with handleShare, but builds the body from a map of
        // token, type and goods_id. The goods id therefore travels under the goods_id key,
        // whatever field names ShareReqDto uses.
        Map<String,String> dto = new HashMap<>();
        dto.put("token",token);
        dto.put("type",type);
        dto.put("goods_id",id);
        HttpUtils httpUtils = new HttpUtils(Constants.HANDLE_SHARE, callBack, ShareResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //转发
    public static void handleTransiter(ShareNumReqDto dto, CallBack callBack, Object tag) {
        // Forwarding is recorded through its own endpoint, HANDLE_TRANSITER, and only the generic
        // HttpResult is expected back.
        HttpUtils httpUtils = new HttpUtils(Constants.HANDLE_TRANSITER, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //实名认证查询
    public static void checkRealState(String token, CallBack callBack, Object tag) {
        // Uses the same RealStateResult reply type as uploadRealInfo, so one handler can treat the
        // query and the submission alike.
        Map<String,String> dto = new HashMap<>();
        dto.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.CHECK_USER_REAL_STATE, callBack, RealStateResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //实名认证提交
    public static void uploadRealInfo(Map<String, String> dto, CallBack callBack, Object tag) {
        // The caller's map is serialized as given and nothing is added. Every key sent, token
        // included, has to come from dto.
        HttpUtils httpUtils = new HttpUtils(Constants.UPLOAD_USER_REAL, callBack, RealStateResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播分类列表
    public static void getLiveClassList(CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_CLASS_LIST, callBack, LiveClassBean.class, tag);
        // Like getRechargeList with TokenBean, this sends a default-constructed PlatformBean and
        // takes no request data from the caller.
        httpUtils.addParam("json", GsonUtil.GsonString(new PlatformBean()));
        httpUtils.post();
    }
    //实名认证验证
    public static void realNameOne(CallBack callBack, String card, Object tag) {
        // In this method callBack comes before card, unlike the other methods. The body holds only
        // real_card; no token or platform key is added.
        HttpUtils httpUtils = new HttpUtils(Constants.USER_REAL_NAMEONE, callBack, HttpResult.class, tag);
        Map<String, String> params = new HashMap<>();
        params.put("real_card", card);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //获取pdd 收藏
    public static void getPddCollection(GetSelfGoodsReqDto dto, CallBack callBack, Object tag) {
        // Reuses GetSelfGoodsReqDto, the same DTO type getSelfGoods sends, but posts to the PDD
        // collection endpoint and expects PddCollectResult.
        HttpUtils httpUtils = new HttpUtils(Constants.GETPDD_COLLECT_LIST, callBack, PddCollectResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    /**
     * 检测APP自定义导航
    */
    public static void checkCustomAppNav(String token, CallBack callBack, Object tag) {
        // platform is fixed to "android" while the token comes from the caller. Most of the
        // hand-built maps below start with the same two keys.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.CHECK_CUSTOM_APP_NAV, callBack, CustomNavResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    //直播间搜索用户
    public static void getSearchUserList(SearchUserReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.SEARCH_USER, callBack, UserSearchResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //主播个人界面
    public static void getLiveUserInfo(LiveUserInfoReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_USER_INFO, callBack, LiveUserInfoResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //getLiveRoomInfo
    public static void getLiveRoomInfo(LiveReqDto dto, CallBack callBack, Object tag) {
        // Reads room details from GET_LIVE_INFO, using the same LiveReqDto type as getLiveNotice.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_INFO, callBack, LiveInfoResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //小鹿说明
    public static void getLiveWalletExplain(CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_EXPLAIN, callBack, LiveWalletExplainResult.class, tag);
        // The body is a default TokenBean, so no user or page values from the caller are sent.
        httpUtils.addParam("json", GsonUtil.GsonString(new TokenBean()));
        httpUtils.post();
    }
    //小鹿赠送列表
    public static void getLiveWalletGiveList(LiveWalletGiftRecordReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_GIVELIST, callBack, LiveWalletGiftRecordBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //主播记录
    public static void getLujiaoRecordList(LiveLujiaoReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.AHTOER_ECORD, callBack, LiveLuJiaoBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //礼物收益
    public static void getLiveWalletGiftDetail(LiveGiftRecordReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_GIFT_DETAIL, callBack, GiftRecordResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //鹿票账单
    public static void getLiveWalletBill(GetLiveAttentionReqDto dto, CallBack callBack, Object tag) {
        // Reuses GetLiveAttentionReqDto, the DTO type getLiveFocus sends, for the bill listing.
        // Only the endpoint and the LiveWallBillResult reply differ.
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_WALL_BILL, callBack, LiveWallBillResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //小鹿兑换
    public static void getLiveWalletDeerconvert(String token, int number, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        // The int amount becomes text by concatenation. For example, 50 is sent as money "50", and
        // a negative number keeps its minus sign.
        params.put("money", number + "");
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_WALL_DEERCONVERT, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //小鹿提取
    public static void getLiveWalletDeerExtract(String token, int number, CallBack callBack, Object tag) {
        // Builds the same platform, token and money map as getLiveWalletDeerconvert. The only
        // difference is the endpoint, GET_LIVE_WALL_DEEREXTRACT.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        params.put("money", number + "");
        HttpUtils httpUtils = new HttpUtils(Constants.GET_LIVE_WALL_DEEREXTRACT, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    /**
     * 直播连麦成功合流
     */
    public static void startLinmkMixedFlow(String token, String room_id,String link_id,String type, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        // Appending "" leaves a non-null String unchanged. A null room_id, link_id or type becomes
        // the four-character text "null", so the map never holds a null value for these keys.
        params.put("room_id", room_id + "");
        params.put("link_id", link_id + "");
        params.put("type", type + "");
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_LINK_MIXEDFLOW, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //直播间——举报原因列表
    public static void getLiveReportReason(CallBack callBack, Object tag) {
        // Only the fixed platform key is sent; no token is needed from the caller for the reason
        // list.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_REPORT_REASON, callBack, ReportReasonResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //直播间——用户/房间举报
    public static void submitLiveReport(ReportReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_REPORT_SUBMIT, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间——主持人列表
    public static void getLiveInviteHostList(PageLimitReqDto dto, CallBack callBack, Object tag) {
        // Paging comes entirely from PageLimitReqDto; the host list is typed as
        // LiveAnchorListBean.
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_INVITE_HOST_LIST, callBack, LiveAnchorListBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //直播间——主持信息
    public static void getLiveRoomAnchorInfo(String token, String host_id, CallBack callBack, Object tag) {
        // host_id is the caller's string as given, sent alongside the fixed platform and the
        // token.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        params.put("host_id", host_id);
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_ROOM_ANCHOR_INFO, callBack, AnchorRoomBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    /**
     * 拼多多搜索商品
    */
    public static void getPddSearchGoods(Map<String,String> dto,String token, CallBack callBack, Object tag) {

        // A null map is replaced by an empty one so the two puts below can't fail. A non-null map
        // is the caller's own object and is changed in place, so the caller sees the added keys
        // afterwards.
        if (dto==null){
            dto = new HashMap<>();
        }
        // put overwrites any existing entry, so platform or token values the caller already placed
        // in dto are replaced. For example, a map holding platform "ios" goes out with "android".
        dto.put("platform", "android");
        dto.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.SHOP_SEARCH_PDD, callBack, PDDShopBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //短剧播放量统计
    public static void shortPlayVolume(String shor_id,String token, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("short_id", shor_id);
        params.put("token", token);
        // open_ad is fixed to the string "1" for every play count, matching shortClickVolume.
        params.put("open_ad", "1");
        HttpUtils httpUtils = new HttpUtils(Constants.SHORT_PLAY_VOLUME, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //短剧点击量统计
    public static void shortClickVolume(String shor_id,String token, CallBack callBack, Object tag) {
        // The keys here are put in a different order than in shortPlayVolume. A HashMap's contents
        // don't depend on insertion order, so both methods send the same keys and values, and only
        // the endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("short_id", shor_id);
        params.put("open_ad", "1");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.SHORT_CLICK_VOLUME, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //发送红包
    public static void sendRedPack(LiveCreateRedPackReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_CREATE_RED_PACK, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //获取详细的红包列表
    public static void getRedPackList(String token, String room_id, CallBack callBack, Object tag) {
        // The list request sends room_id alongside the usual platform and token, and expects
        // LiveRedBean.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("room_id",room_id);
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_RED_PACK_LIST, callBack, LiveRedBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //抢红包
    public static void robRedPack(String token, String red_id, CallBack callBack, Object tag) {
        // robRedPack and getRedPackResult build identical bodies of platform, red_id and token.
        // They differ only in endpoint and reply type: LiveRedResultBean versus
        // RedPackDetailsBean.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("red_id",red_id);
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_RED_ROB, callBack, LiveRedResultBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //红包结果
    public static void getRedPackResult(String token, String red_id, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("red_id",red_id);
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.LIVE_RED_DETAILS, callBack, RedPackDetailsBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    //用户关注列表
    public static void getFansAttentionList(UserFansReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.USER_FANS_ATTENTION, callBack, UserFansResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }

    public static void getTabAppConfig(CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.TAB_APPCONFIG, callBack, AppTabResult.class, tag);
        // This is the only request in the class sent with get(). No json parameter is added, so
        // the endpoint receives no token or platform from this method.
        httpUtils.get();
    }
    //圈聊
    public static void getTopBoardList(String token,  CallBack callBack, Object tag) {
        // getTopBoardList and getBoodInfo send the same platform-and-token map and share
        // CommuitityActivity2.CommuitityResult as reply type; only the endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.TOPBOARD_URL, callBack, CommuitityActivity2.CommuitityResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //红豆
    public static void getBoodInfo(String token,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.BOOD_INFO_URL, callBack, CommuitityActivity2.CommuitityResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //开店保证金
    public static void getBoodInfo2(String token,  CallBack callBack, Object tag) {
        // Sends the same body as getBoodInfo but to BOOD_GET_INFO, with
        // ShopBondActivity.BondInfoResult as the reply type.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.BOOD_GET_INFO, callBack, ShopBondActivity.BondInfoResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //添加支付宝账号
    public static void addAlipayAccount(String token,String account,String name,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        // pay_type is fixed at "1". account and truename are the caller's strings, passed through
        // unchanged.
        params.put("pay_type","1");
        params.put("account",account);
        params.put("truename",name);
        HttpUtils httpUtils = new HttpUtils(Constants.ADD_ALIPAY_ACCOUNT_URL, callBack, HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //支付宝列表
    public static void getAlipayAccount(String token,   CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        // Sends the same pay_type value "1" that addAlipayAccount uses.
        params.put("pay_type","1");
        HttpUtils httpUtils = new HttpUtils(Constants.GET_ALIPAY_ACCOUNT_URL, callBack,
                ShopBondExtractActivity.AliAccountResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //分区列表
    public static void getCatList(String token,   CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.CAT_LIST_URL, callBack,
                CatResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    public static void getBoodInfoT(String token,   CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        // Posts to BOOD_INFO_URL with the same body as getBoodInfo, but declares
        // ShopBondExtractActivity.AccountResult as the reply. The same endpoint is therefore read
        // through two different classes, depending on which method is called.
        HttpUtils httpUtils = new HttpUtils(Constants.BOOD_INFO_URL, callBack,
                ShopBondExtractActivity.AccountResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //兑换
    public static void exchangeBood(String token,String mobile,String name, String boodMoneyNum,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token",token);
        params.put("account_mobile",mobile);
        params.put("account_name",name);
        // The amount stays a String and is sent as given under money, next to account_mobile and
        // account_name.
        params.put("money",boodMoneyNum);

        HttpUtils httpUtils = new HttpUtils(Constants.EXCHANGE_BOOD_URL, callBack,
                HttpResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //PK结果
    public static void getPkResult(String token, String room_id,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("room_id",room_id);
        params.put("token",token);

        HttpUtils httpUtils = new HttpUtils(Constants.PK_RESULT, callBack,
                LivePkBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //结束PK
    public static void setPkEnd(String token, String room_id,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("room_id",room_id);
        params.put("token",token);
        // Shares PK_RESULT and LivePkBean with getPkResult. The extra status "1" is the only thing
        // that separates this body from a plain result query.
        params.put("status", "1");

        HttpUtils httpUtils = new HttpUtils(Constants.PK_RESULT, callBack,
                LivePkBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //京东接口
    public static void getJdShopList(JdGoodsListReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.GET_JD_NEW_SHOP_LIST, callBack, JdGoodsResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }


    public static void getJdShopDetail(String token,String goods_id, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Unlike getPDDShopDetail, this detail request sends platform "android".
        params.put("platform", "android");
        params.put("goods_id",goods_id);
        params.put("token",token);

        HttpUtils httpUtils = new HttpUtils(Constants.GET_JD_DETAIL, callBack,
                JdGoodsDetail.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //获取商品推荐 直播间推荐列表
    public static void getGoodsCommendAction(String token,String moudule,int minId,String hour,  CallBack callBack, Object tag) {
        // This hand-built paging request has no platform key. back is fixed at 20 items, and
        // min_id carries the paging position as text, so minId 0 is sent as "0".
        Map<String, String> params = new HashMap<>();
        params.put("client", "app");//客户端类型
        params.put("back","20");//返回条数
        params.put("min_id",minId+"");//分页
        params.put("modular",moudule);//分类
        params.put("token",token);
        // TextUtils.isEmpty treats both null and "" as empty, so hour_type is sent only for a
        // non-empty value. For example, hour "2" adds hour_type "2", while null or "" leaves the
        // key out entirely.
        if(!TextUtils.isEmpty(hour)){
            params.put("hour_type",hour);
        }
        HttpUtils httpUtils = new HttpUtils(Constants.GOODRE_COMMENDATION_URL, callBack,
                GoodsBeanResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    //GETJD_COLLECT_LIST_NEW
    public static void getJdCollectList(String token,int page,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // Paging uses page plus a fixed limit of "10". For example, page 3 is sent as page "3"
        // with limit "10".
        params.put("page",page+"");
        params.put("limit","10");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.GETJD_COLLECT_LIST_NEW, callBack,
                JdGoodsResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //getPointsConfig
    public static void getPointsConfig(CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        // No token is sent; the body holds only platform.
        params.put("platform", "android");
        HttpUtils httpUtils = new HttpUtils(Constants.PIOINTS_APPCONFIG, callBack,
                PointsBeanResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //开店申请
    public static void getShopApply(String token, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.USER_SHOP_APPLY, callBack,
                OpenShopApplyBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //直播结束信息
    public static void getLiveEndInfo(String token,String room_id,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("room_id", room_id);
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.END_LIVE_INFO, callBack,
                LiveEndInfoBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    //删除购物车商品
    public static void delGoodsCart(RemoveCarGoods dto, CallBack callBack, Object tag) {
        // Deletion declares DelGoodCartResult as its reply rather than the generic HttpResult.
        HttpUtils httpUtils = new HttpUtils(Constants.DEL_GOODS_CART, callBack,
                DelGoodCartResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    public static void getSetShopBood(String token,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform","android");
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.SET_SHOP_BOOD, callBack,
                BoodPayBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

    //保证金记录
    public static void getShopBoodList(String token,String op,int page,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // This list pages with different key names from getJdCollectList: p carries the page and
        // per is fixed at "10". The op argument travels under type.
        params.put("type", op);
        params.put("p", page + "");
        params.put("per", "10");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.BOOD_LIST_URL, callBack,
                ShopBondRecordFragment.BoodListResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //物流详情
    public static void getExpressData(String id,String number,String token,  CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // number goes out under express_number and id under logistics. A per of "10" is sent as
        // well.
        params.put("express_number", number);
        params.put("logistics", id);
        params.put("per", "10");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils(Constants.EXPRESS_DETAIL, callBack,
                Express2DetailBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //国家区号
    public static void getCountryCode(CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        HttpUtils httpUtils = new HttpUtils(Constants.COUNTRY_CODE_URL, callBack,
                CountryCodeBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //获取各种语言地址
    public static void getLangConfig(CallBack callBack, Object tag) {
        // Builds the same body and uses the same COUNTRY_CODE_URL and CountryCodeBean as
        // getCountryCode, so the two requests are identical when sent.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        HttpUtils httpUtils = new HttpUtils(Constants.COUNTRY_CODE_URL, callBack,
                CountryCodeBean.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    // 拼多多商品详情
    public static void getPDDShopDetail(String token,String goods_id, CallBack callBack, Object tag) {
        Map<String, String> params = new HashMap<>();
        // platform is "applet" here, not the "android" used by the other hand-built maps,
        // including getJdShopDetail's.
        params.put("platform", "applet");
        params.put("goods_id",goods_id);
        params.put("token",token);
        HttpUtils httpUtils = new HttpUtils(Constants.GET_PDD_DETAIL, callBack,
                PddGoodsDetail.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }
    //淘宝商品搜索
    public static void getTaoBaoSearchGoodsList(TbGoodsListReqDto dto, CallBack callBack, Object tag) {
        HttpUtils httpUtils = new HttpUtils(Constants.TAOBAO_GOODS_SEARCH_URL, callBack, TbGoodsResult.class, tag);
        httpUtils.addParam("json", GsonUtil.GsonString(dto));
        httpUtils.post();
    }
    //getAreaList
    public static void getAreaList(String id,  CallBack callBack, Object tag) {
        // The caller's id is sent under fid, with platform but no token.
        Map<String, String> params = new HashMap<>();
        params.put("platform","android");
        params.put("fid", id);
        HttpUtils httpUtils = new HttpUtils(Constants.ADDRESS_GETSUB_LIST, callBack,
                AreaBean.class,tag);
        httpUtils.addParam("json", GsonUtil.GsonString(params));
        httpUtils.post();
    }

}
