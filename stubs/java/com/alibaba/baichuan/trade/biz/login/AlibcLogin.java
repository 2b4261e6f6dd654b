// Stand-in for Alibaba Baichuan (Taobao trade and login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.ui.LoginWebViewActivity;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

/**
 * Taobao sign-in. showLogin succeeds at once (on the main thread) with a session whose values are
 * derived from the package name of the application given to AlibcTradeSDK.asyncInit; the token is
 * also put in LoginWebViewActivity.token, where the app reads it.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Session session = new Session();

    public static class Session {
        public String userid;
        public String openId;
        public String nick;
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        String seed = AlibcTradeSDK.application != null ? AlibcTradeSDK.application.getPackageName() : "taobao";
        long id = 1000000000L + (seed.hashCode() & 0x7fffffffL) % 9000000000L;
        session.userid = String.valueOf(id);
        session.openId = "tb-" + Long.toHexString(id);
        session.nick = "tb_" + id % 1000000;
        LoginWebViewActivity.token = "tbtoken-" + Long.toHexString(id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0, session.openId, session.nick);
            }
        });
    }
}
