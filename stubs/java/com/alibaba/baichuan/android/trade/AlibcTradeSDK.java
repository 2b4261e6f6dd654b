// Stand-in for Alibaba Baichuan (Taobao trade and login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    /** The application given to asyncInit; null until then. */
    public static Application application;

    /** Keeps the application and reports success on the main thread. */
    public static void asyncInit(Application app, final AlibcTradeInitCallback callback) {
        application = app;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
