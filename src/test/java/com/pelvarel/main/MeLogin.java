package com.pelvarel.main;

import com.pelvarel.main.common.SPUtils;

import org.robolectric.RuntimeEnvironment;

import video.live.manager.UserManager;

/** Puts a logged-in user in place, as a login does: the token and the user info the server sent. */
public class MeLogin {
    public static final String USER = "{\"user_detail\":{\"user_id\":\"7\",\"nickname\":\"Ann\",\"truename\":\"Ann Lee\",\"sex\":\"woman\"},"
            + "\"user_msg\":{\"uid\":\"7\",\"phone\":\"13800000000\",\"alipay_account\":\"ann@pay\",\"balance\":\"88.50\",\"real_status\":\"yes\","
            + "\"auth_code\":\"INV77\",\"ll_cn\":\"鹿角\",\"ll_deer_cn\":\"来鹿币\"}}";

    public static void logIn() {
        FreshUser.reset();
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "tok-7");
        UserManager.getInstance().saveUserInfo(USER);
    }
}
