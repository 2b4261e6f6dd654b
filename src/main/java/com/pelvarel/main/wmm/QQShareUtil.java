package com.pelvarel.main.wmm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * Shares a saved image file through the QQ app (com.tencent.mobileqq) or Qzone (com.qzone). The
 * listener hears onComplete once the app took the image, onError when it could not be opened.
 */
public class QQShareUtil {
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    public static void shareImgToQQ(String path, Activity activity, IUiListener listener) {
        share(QQ, path, activity, listener);
    }

    /** Qzone's own app when installed, otherwise QQ, which shares to Qzone too. */
    public static void shareImgToQQZONE(String path, Activity activity, IUiListener listener) {
        boolean hasQzone = activity.getPackageManager().getLaunchIntentForPackage(QZONE) != null;
        share(hasQzone ? QZONE : QQ, path, activity, listener);
    }

    private static void share(String app, String path, Activity activity, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.setPackage(app);
        try {
            activity.startActivity(intent);
            listener.onComplete(null);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage(), path));
        }
    }
}
