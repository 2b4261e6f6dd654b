// Stand-in for the Tencent QQ open SDK (QQ sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers on the main thread with a nickname made from the token's open id and an empty avatar. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    listener.onError(new UiError(-1, "not signed in", null));
                    return;
                }
                try {
                    String id = token.getOpenId();
                    listener.onComplete(new JSONObject()
                            .put("nickname", "QQ" + id.substring(Math.max(0, id.length() - 6)))
                            .put("figureurl_qq_2", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
