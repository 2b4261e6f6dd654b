// Stand-in for the Tencent QQ open SDK (QQ sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ app is never asked: onActivityResultData answers the listener at once with an open id
 * and access token derived from the request code and the returned intent (onCancel when the
 * result is not RESULT_OK). The last sign-in is what getQQToken returns.
 */
public class Tencent {
    private static QQToken lastToken;

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        String seed = requestCode + ":" + (data == null ? "" : data.toUri(0));
        String openId = String.format("%08X%08X", seed.hashCode(), seed.length());
        lastToken = new QQToken(openId, "qqtoken-" + openId.toLowerCase());
        try {
            listener.onComplete(new JSONObject().put("openid", openId).put("access_token", lastToken.getAccessToken()));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    public QQToken getQQToken() {
        return lastToken;
    }
}
