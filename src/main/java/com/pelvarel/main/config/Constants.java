/*
 * Static settings read across the app. APP_IP is fixed once, and every endpoint field is built
 * from it in declaration order by api(), which appends an action name to the server's app.php
 * entry. A second group of non-final fields starts empty and is filled by the one-line setters at
 * the bottom once the server's configuration arrives; code reading them earlier sees null, 0 or an
 * empty default. The remaining final strings are fixed labels, article keys and comma-separated
 * option lists.
 */
package com.pelvarel.main.config;

import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;

/**
 * App-wide settings: the server's addresses, the keys the app config hands on, and fixed labels.
 * Every address is built on APP_IP, the string resource app_ip; it is read when this class loads,
 * which PelvaRelApp.appIp(...) makes happen right after PelvaRelApp.application(...).
 */
public class Constants {
    /**
     * This must stay the first static field. Java initializes statics from top to bottom, and
     * api() reads APP_IP, so an endpoint declared above this line would be built with "null" in
     * place of the address. Because the field is final, the string read at that moment is kept for
     * the life of the process, and changing the resource takes effect only on the next start.
     */
    public static final String APP_IP = PelvaRelApp.getInstance().getAppContext().getString(R.string.app_ip);
    /**
     * API_URL and SHARE_URL are the bare address with no path, identical to APP_IP.
     */
    public static final String API_URL = APP_IP;
    public static final String SHARE_URL = APP_IP;
    /**
     * Ends in "/user_id/" so callers append the user's id. It uses wap.php, not the app.php entry
     * that api() builds.
     */
    public static final String SHOP_SEVECE_URL = APP_IP + "/wap.php/Shop/service/user_id/";
    public static final String OPEN_SHOP_URL = APP_IP + "/wap.php/Shop/open/user_id/";

    /**
     * APP_ID and APP_NAME stay null until setAppId and setAppName run.
     */
    public static String APP_ID;
    public static String APP_NAME;
    // 货币名称，由用户信息接口下发
    public static String LAILUBI = "";
    /**
     * These start as empty strings rather than null, so text built from them before the user-info
     * reply shows nothing instead of "null".
     */
    public static String LUJIAO = "";
    /**
     * Final, unlike PLATFORM_SYSTEM below, which only platform_system(...) fills in.
     */
    public static final String PLATFORM = "ID";
    public static String PLATFORM_SYSTEM;
    public static final String MOB_DEFAULT = "86";

    // 由 app 配置接口下发（PelvaRelApp.initThirdPartyConfiguration）
    public static String WX_APP_ID;
    /**
     * These fields are plain static, neither final nor volatile. Each setter below just overwrites
     * the shared value, and reading one before the configuration has been applied gives null.
     */
    public static String WX_APP_SECRET;
    public static String WE_JD_APP_ID;
    public static String WE_JD_APP_SECRET;
    public static String JD_UNIONID;
    public static String PDD_CLIENT_ID;
    public static String PDD_CLIENT_SECRET;
    public static String QD_APP_KEY;
    public static String QD_APP_SECRET;
    public static String QD_APP_CODE;
    public static String AUTH;
    public static String V_KEY;
    public static String PLATFORM_INVITR;
    /**
     * An int, so it reads 0 until txSdkAppId(...) runs.
     */
    public static int TX_SDK_APP_ID;
    public static String licenceUrl;
    public static String licenceUrl_ugc;
    public static String licenseKey;
    public static String TWITTER_CONSUMER_KEY;
    public static String TWITTER_CONSUMER_SECRET;

    // 文章与分类
    public static final String about_us = "about_us";
    public static final String agreement_privacy = "agreement_privacy";
    /**
     * Named article_id, but it holds the key of the recharge agreement article; the other three
     * keys match their own names.
     */
    public static final String article_id = "recharge_agreement";
    public static final String official_announcement = "official_announcement";

    // "1"：注册时邀请码必填
    public static final String invite_code = "0";
    // 空：短信验证码不指定模板
    public static final String mob_template = "";
    /**
     * A list of login kinds separated by bare commas, with no spaces around the tokens.
     */
    public static final String tripartite = "wx_login,twi_login,face_login,one_login";
    /**
     * Uses the same bare-comma format as tripartite and names the payment methods offered.
     */
    public static final String pay_methods = "balance,wxpay,alipay,int_wx,int_ali,paypal";
    public static final String shouru = "收入";
    public static final String kuaidian_key = "pelvarel";
    public static final String tencent_live_push_domain = "push.";
    public static final String tencent_live_pull_domain = "play.";

    /**
     * Each endpoint from here on is api() applied to an action name; this one gives APP_IP +
     * "/app.php?c=Api&a=addresslist". The action string is what the server receives, so it can
     * change only together with the server, while renaming the constant affects only the Java
     * callers.
     */
    public static final String ADDRESSLIST = api("addresslist");
    public static final String ADDRESS_GETSUB_LIST = api("address_getsub_list");
    public static final String ADD_ALIPAY_ACCOUNT_URL = api("add_alipay_account_url");
    public static final String ADD_COMMENT = api("add_comment");
    public static final String ADD_TO_SHOP_CAR = api("add_to_shop_car");
    public static final String ADD_USER_BROWSE = api("add_user_browse");
    public static final String AHTOER_ECORD = api("ahtoer_ecord");
    public static final String APPCONFIG = api("appconfig");
    public static final String ATTEND = api("attend");
    public static final String ATTEND_NUMS = api("attend_nums");
    public static final String ATTENTION_ANCHOR = api("attention_anchor");
    public static final String BINDING_TAOBAO = api("binding_taobao");
    public static final String BIND_MSG = api("bind_msg");
    public static final String BIND_THIRD = api("bind_third");
    public static final String BOOD_GET_INFO = api("bood_get_info");
    public static final String BOOD_INFO_URL = api("bood_info_url");
    public static final String BOOD_LIST_URL = api("bood_list_url");
    public static final String CANCLE_MALL_ORDER = api("cancle_mall_order");
    public static final String CAT_LIST_URL = api("cat_list_url");
    public static final String CHANGEZFB = api("changezfb");
    public static final String CHECK_CUSTOM_APP_NAV = api("check_custom_app_nav");
    public static final String CHECK_ORDER_URL = api("check_order_url");
    public static final String CHECK_USER_REAL_STATE = api("check_user_real_state");
    /**
     * COLLECT_*, DE_COLLECT_* and IS_*_GOOD_COLLECT give one add, remove and query action for each
     * of jd, pdd and vip.
     */
    public static final String COLLECT_JD_GOOD = api("collect_jd_good");
    public static final String COLLECT_PDD_GOOD = api("collect_pdd_good");
    public static final String COLLECT_VIP_GOOD = api("collect_vip_good");
    public static final String COMMENT_PRAISE = api("comment_praise");
    public static final String CONFIRM_ORDER = api("confirm_order");
    public static final String COUNTRY_CODE_URL = api("country_code_url");
    public static final String CREATE_TP_WD = api("create_tp_wd");
    public static final String DEL_GOODS_CART = api("del_goods_cart");
    public static final String DEO_ORDER = api("deo_order");
    public static final String DE_COLLECT_JD_GOOD = api("de_collect_jd_good");
    public static final String DE_COLLECT_PDD_GOOD = api("de_collect_pdd_good");
    public static final String DE_COLLECT_VIP_GOOD = api("de_collect_vip_good");
    public static final String END_LIVE_INFO = api("end_live_info");
    public static final String EXCHANGE_BOOD_URL = api("exchange_bood_url");
    public static final String EXPRESS_DETAIL = api("express_detail");
    public static final String FINDPWD_BY_PHONE = api("findpwd_by_phone");
    public static final String GENERTE_AUTH_LINK = api("generte_auth_link");
    public static final String GETJD_COLLECT_LIST_NEW = api("getjd_collect_list_new");
    public static final String GETJD_ORDERLIST = api("getjd_orderlist");
    public static final String GETPDD_COLLECT_LIST = api("getpdd_collect_list");
    public static final String GETVIP_COLLECT_LIST = api("getvip_collect_list");
    public static final String GET_ALIPAY_ACCOUNT_URL = api("get_alipay_account_url");
    public static final String GET_ATTENTION_DATA = api("get_attention_data");
    public static final String GET_BANNER = api("get_banner");
    public static final String GET_COMMENT_LIST = api("get_comment_list");
    public static final String GET_COMMON_TOOLS = api("get_common_tools");
    public static final String GET_DAYSC = api("get_daysc");
    public static final String GET_EOOM_LIST = api("get_eoom_list");
    public static final String GET_EXPLAIN = api("get_explain");
    public static final String GET_GETTEAMLIST_NEW = api("get_getteamlist_new");
    public static final String GET_GIFT_LIST = api("get_gift_list");
    public static final String GET_GOODS_LIST = api("get_goods_list");
    public static final String GET_HOT_SEARCH = api("get_hot_search");
    public static final String GET_IM_SIGN = api("get_im_sign");
    public static final String GET_JD_DETAIL = api("get_jd_detail");
    public static final String GET_JD_KIND = api("get_jd_kind");
    public static final String GET_JD_NEW_SHOP_LIST = api("get_jd_new_shop_list");
    public static final String GET_KEFU = api("get_kefu");
    public static final String GET_LIVE_BANNER = api("get_live_banner");
    public static final String GET_LIVE_FOCUS = api("get_live_focus");
    public static final String GET_LIVE_GIFT_DETAIL = api("get_live_gift_detail");
    public static final String GET_LIVE_GIVELIST = api("get_live_givelist");
    public static final String GET_LIVE_INFO = api("get_live_info");
    public static final String GET_LIVE_NOTICE = api("get_live_notice");
    public static final String GET_LIVE_OODS_LIST = api("get_live_oods_list");
    public static final String GET_LIVE_ROOM_INFO = api("get_live_room_info");
    public static final String GET_LIVE_USER_INFO = api("get_live_user_info");
    public static final String GET_LIVE_WALL_BILL = api("get_live_wall_bill");
    public static final String GET_LIVE_WALL_DEERCONVERT = api("get_live_wall_deerconvert");
    public static final String GET_LIVE_WALL_DEEREXTRACT = api("get_live_wall_deerextract");
    public static final String GET_ORDER_DETAIL = api("get_order_detail");
    public static final String GET_ORDER_FORM = api("get_order_form");
    public static final String GET_ORDER_LIST_NEW = api("get_order_list_new");
    public static final String GET_PDD_DETAIL = api("get_pdd_detail");
    public static final String GET_PDD_ORDER = api("get_pdd_order");
    public static final String GET_PERSONAL_HOME_PAGE = api("get_personal_home_page");
    public static final String GET_PERSONAL_HOME_PAGE_LIST = api("get_personal_home_page_list");
    public static final String GET_POINT_MSG = api("get_point_msg");
    public static final String GET_PUSH_PULL_URL = api("get_push_pull_url");
    public static final String GET_RECHARGE_LIST = api("get_recharge_list");
    public static final String GET_RECHARGE_ORDER = api("get_recharge_order");
    public static final String GET_RECHARGE_ORDER_FROM = api("get_recharge_order_from");
    public static final String GET_SELF_GOODS_LIST = api("get_self_goods_list");
    public static final String GET_SHOW_WINDOW = api("get_show_window");
    public static final String GET_TBKLIST2 = api("get_tbklist2");
    public static final String GET_USER_MSG = api("get_user_msg");
    public static final String GET_USER_ORDER_LIST = api("get_user_order_list");
    public static final String GET_VIDEO_LIST = api("get_video_list");
    public static final String GET_VIP_DATA = api("get_vip_data");
    public static final String GET_VIP_GOOD_DETAIL = api("get_vip_good_detail");
    public static final String GET_VIP_GOOD_LIST = api("get_vip_good_list");
    public static final String GET_YZM_BIND = api("get_yzm_bind");
    public static final String GIVE_A_LIKE = api("give_a_like");
    public static final String GOODRE_COMMENDATION_URL = api("goodre_commendation_url");
    public static final String GOODSCOLLECT_COLLECT = api("goodscollect_collect");
    public static final String GOODSCOLLECT_IS_COLLECT = api("goodscollect_is_collect");
    public static final String GOODS_MONEY = api("goods_money");
    public static final String GROUP_LIST = api("group_list");
    public static final String HANDLE_SHARE = api("handle_share");
    public static final String HANDLE_TOP_DEL = api("handle_top_del");
    public static final String HANDLE_TRANSITER = api("handle_transiter");
    /**
     * These Taobao home actions, like TAOBAO_GOODS_SEARCH_URL, carry "_url" inside the action
     * string itself, so the server-side name also ends in url.
     */
    public static final String HOME_TAOBAOCAT_GETTOPCATLIST_URL = api("home_taobaocat_gettopcatlist_url");
    public static final String HOME_TBK_GETGOODSMSG_URL = api("home_tbk_getgoodsmsg_url");
    public static final String HONGBAO = api("hongbao");
    public static final String INCOME_GIFT_LIST = api("income_gift_list");
    public static final String INCOME_STATICS = api("income_statics");
    public static final String ISBIND_RELATION_ID = api("isbind_relation_id");
    public static final String IS_BIND = api("is_bind");
    public static final String IS_JD_GOOD_COLLECT = api("is_jd_good_collect");
    public static final String IS_PDD_GOOD_COLLECT = api("is_pdd_good_collect");
    public static final String IS_REGISTER = api("is_register");
    public static final String IS_VIP_GOOD_COLLECT = api("is_vip_good_collect");
    public static final String LIVE_CLASS_LIST = api("live_class_list");
    public static final String LIVE_CREATE_RED_PACK = api("live_create_red_pack");
    public static final String LIVE_INVITE_HOST_LIST = api("live_invite_host_list");
    public static final String LIVE_LINK_MIXEDFLOW = api("live_link_mixedflow");
    public static final String LIVE_RED_DETAILS = api("live_red_details");
    public static final String LIVE_RED_PACK_LIST = api("live_red_pack_list");
    public static final String LIVE_RED_ROB = api("live_red_rob");
    public static final String LIVE_REPORT_REASON = api("live_report_reason");
    public static final String LIVE_REPORT_SUBMIT = api("live_report_submit");
    public static final String LIVE_REPORT_UPLOAD_IMG = api("live_report_upload_img");
    public static final String LIVE_ROOM_ANCHOR_INFO = api("live_room_anchor_info");
    public static final String LOGIN_MOB = api("login_mob");
    public static final String LOGIN_OUT = api("login_out");
    public static final String MALL_BUY_GOODS = api("mall_buy_goods");
    public static final String MESSAGE_ARTICLE_GETARTICLELIST_URL = api("message_article_getarticlelist_url");
    public static final String MESSAGE_ARTICLE_GETARTICLEMSG_URL = api("message_article_getarticlemsg_url");
    public static final String MESSAGE_GOODSCOLLECT_CANCELCOLLECT_URL = api("message_goodscollect_cancelcollect_url");
    public static final String MESSAGE_GOODSCOLLECT_COLLECT_URL = api("message_goodscollect_collect_url");
    public static final String MESSAGE_GOODSCOLLECT_GETCOLLECTLIST_URL = api("message_goodscollect_getcollectlist_url");
    public static final String MOB_PHONE_LOGIN = api("mob_phone_login");
    public static final String PAYPAI_ORDER_URL = api("paypai_order_url");
    public static final String PAY_LATIPAY = api("pay_latipay");
    public static final String PIOINTS_APPCONFIG = api("pioints_appconfig");
    public static final String PK_RESULT = api("pk_result");
    public static final String REGISTER = api("register");
    public static final String SEARCH_USER = api("search_user");
    public static final String SELF_GOODS_DETAIL = api("self_goods_detail");
    public static final String SELF_ORDER_LIST = api("self_order_list");
    public static final String SEND_ALICOUNT_YAM = api("send_alicount_yam");
    public static final String SEND_GIFT = api("send_gift");
    public static final String SET = api("set");
    public static final String SET_SHOP_BOOD = api("set_shop_bood");
    public static final String SHOPCAR_ORDER_BUY = api("shopcar_order_buy");
    public static final String SHOP_SEARCH_PDD = api("shop_search_pdd");
    public static final String SHORT_CLICK_VOLUME = api("short_click_volume");
    public static final String SHORT_PLAY_VOLUME = api("short_play_volume");
    public static final String SLEF_MALL_CAT = api("slef_mall_cat");
    public static final String SLEF_MALL_GOODS = api("slef_mall_goods");
    public static final String SUBMIT_ROOM_COVER = api("submit_room_cover");
    public static final String SUB_BOOD = api("sub_bood");
    public static final String TAB_APPCONFIG = api("tab_appconfig");
    public static final String TAOBAO_GOODS_SEARCH_URL = api("taobao_goods_search_url");
    public static final String THIRD_AUTHLOGIN = api("third_authlogin");
    public static final String TOPBOARD_URL = api("topboard_url");
    public static final String UPDATE_SHARE_NUM = api("update_share_num");
    public static final String UPLOAD_IMAGE = api("upload_image");
    public static final String UPLOAD_USER_REAL = api("upload_user_real");
    public static final String UPLOAD_VIDEO = api("upload_video");
    public static final String USER_FANS_ATTENTION = api("user_fans_attention");
    public static final String USER_REAL_NAMEONE = api("user_real_nameone");
    public static final String USER_SHOP_APPLY = api("user_shop_apply");
    public static final String WHETHER_BINDING_TAOBAO = api("whether_binding_taobao");
    /**
     * The one endpoint field with a lower-case name; its action string "issigntoday" is all lower
     * case.
     */
    public static final String isSignToday = api("issigntoday");

    // 我的：首次提交里缺少的页面用到的接口（那些页面不在首次提交中，地址按页面命名）
    public static final String ATTEND_RECORD = api("attend_record");
    /**
     * These groups use the same api() form as those above; TUANYOU_URL is the only one built
     * differently.
     */
    public static final String BALANCE_RECORD = api("balance_record");
    public static final String PUT_FORWARD = api("put_forward");
    public static final String FEEDBACK = api("feedback");
    public static final String EDIT_USER_MSG = api("edit_user_msg");

    // 商城：首次提交里缺少的页面用到的接口（地址管理、申请退款；地址按页面命名）
    public static final String ADD_ADDRESS = api("add_address");
    public static final String EDIT_ADDRESS = api("edit_address");
    public static final String DEL_ADDRESS = api("del_address");
    public static final String APPLY_DRAWBACK = api("apply_drawback");

    // 频道：首次提交里缺少的频道页用到的接口（地址按页面命名）
    public static final String BAOYOU_GOODS_LIST = api("baoyou_goods_list");
    public static final String PHB_GOODS_LIST = api("phb_goods_list");
    public static final String COMMISSION_PHB_LIST = api("commission_phb_list");
    public static final String ZERO_BUY_LIST = api("zero_buy_list");
    public static final String PINPAI_LIST = api("pinpai_list");
    public static final String DOU_GOODS_LIST = api("dou_goods_list");
    /**
     * Built directly, not through api(). It is a wap.php page path ending in "/uid/", so the
     * caller appends the user's id.
     */
    public static final String TUANYOU_URL = APP_IP + "/wap.php/Tuanyou/index/uid/";

    /**
     * Plain concatenation without URL encoding, so action must contain only characters valid in a
     * query value. For action "set" the result is APP_IP + "/app.php?c=Api&a=set".
     */
    private static String api(String action) {
        return APP_IP + "/app.php?c=Api&a=" + action;
    }

    /**
     * Each setter assigns one field with no check, so null or an empty string is stored as given.
     * A later call replaces an earlier value, and nothing records whether a setter has run at all.
     */
    public static void setAppId(String appId) { APP_ID = appId; }
    public static void setAppName(String appName) { APP_NAME = appName; }
    /**
     * lailubi and lujiao fill LAILUBI and LUJIAO, replacing their empty-string defaults.
     */
    public static void lailubi(String name) { LAILUBI = name; }
    public static void lujiao(String name) { LUJIAO = name; }
    /**
     * Stores the value as given; nothing here limits PLATFORM_SYSTEM to known values.
     */
    public static void platform_system(String value) { PLATFORM_SYSTEM = value; }
    public static void wxAppId(String value) { WX_APP_ID = value; }
    public static void wxAppSecret(String value) { WX_APP_SECRET = value; }
    /**
     * setJdAppIdJD fills WE_JD_APP_ID and setJdAppSecret fills WE_JD_APP_SECRET. The setter names
     * don't follow the field names, so search by field name when tracing a value.
     */
    public static void setJdAppIdJD(String value) { WE_JD_APP_ID = value; }
    public static void setJdAppSecret(String value) { WE_JD_APP_SECRET = value; }
    public static void jdUnionid(String value) { JD_UNIONID = value; }
    public static void pddClientId(String value) { PDD_CLIENT_ID = value; }
    public static void pddClientSecret(String value) { PDD_CLIENT_SECRET = value; }
    public static void qdAppKey(String value) { QD_APP_KEY = value; }
    public static void qdAppSecret(String value) { QD_APP_SECRET = value; }
    public static void qdAppCode(String value) { QD_APP_CODE = value; }
    public static void auth(String value) { AUTH = value; }
    public static void setVkey(String value) { V_KEY = value; }
    public static void platformInvitr(String value) { PLATFORM_INVITR = value; }
    /**
     * The only setter that takes an int; its value goes straight into TX_SDK_APP_ID.
     */
    public static void txSdkAppId(int value) { TX_SDK_APP_ID = value; }
    /**
     * The three licence setters fill licenceUrl, licenceUrl_ugc and licenseKey, the only
     * configuration fields with lower-case names.
     */
    public static void txLicenceUrl(String value) { licenceUrl = value; }
    public static void txLicenceUrlUgc(String value) { licenceUrl_ugc = value; }
    public static void txLicenseKey(String value) { licenseKey = value; }
    public static void twitter_appkey(String value) { TWITTER_CONSUMER_KEY = value; }
    /**
     * twitter_appkey and twitter_secretkey fill the two TWITTER_CONSUMER fields, following the
     * same assign-only pattern as the setters above.
     */
    public static void twitter_secretkey(String value) { TWITTER_CONSUMER_SECRET = value; }
}
