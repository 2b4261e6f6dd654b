package com.pelvarel.main.bean;

/**
 * The user's profile as the user-info endpoint returns it: user_detail is the person, user_msg the
 * account (group, balances, identities, live room).
 */
public class UserInfoBean {
    public UserDetail user_detail;
    public UserMsg user_msg;

    public static class UserDetail {
        public String user_id;
        public String nickname;
        public String avatar;
        public String truename;
        public String sex;
    }

    /**
     * short_live_iden is "live", "short_live" or another identity; real_status "pass" once the
     * real name is verified.
     */
    public static class UserMsg {
        public String uid;
        public String phone;
        public String group_id;
        public String group_name;
        public String group_icon;
        public String is_forever;
        public String short_live_iden;
        public String real_status;
        public String alipay_account;
        public String auth_code;
        public String point;
        public String balance;
        public String balance_user;
        public String balance_plantform;
        public String balance_service;
        public String ll_cn;
        public String ll_deer_cn;
        public String im_user_id;
        public String im_user_sig;
        public String room_id;
        public String is_complete_info;
        public String is_share_vip;
    }
}
