// Stand-in for JD Kepler (open JD pages and the JD app), which no registry here serves: a plain stand-in, only the members this app calls.
package com.kepler.jd.login;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    public static Application application;
    public static String appKey;
    public static String appSecret;
    private static final WebViewService SERVICE = new WebViewService();

    /** Keeps what it is given and reports success on the main thread. */
    public static void asyncInitSdk(Application app, String key, String secret, final AsyncInitListener listener) {
        application = app;
        appKey = key;
        appSecret = secret;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static WebViewService getWebViewService() {
        return SERVICE;
    }

    public static class WebViewService {
        /** The last url opened. */
        public String lastUrl;

        /** Asks the JD app to show the url; status 0 when it could be started, -1 when not. */
        public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
            lastUrl = url;
            int status = 0;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.jingdong.app.mall");
                if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                status = -1;
            }
            action.onStatus(status, url);
        }
    }
}
