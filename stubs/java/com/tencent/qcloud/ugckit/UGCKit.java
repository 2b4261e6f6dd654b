package com.tencent.qcloud.ugckit;

import android.content.Context;

/**
 * Stand-in for Tencent's UGCKit demo module (short-video kit) that the app initialises at start:
 * a plain stand-in, only the members this app calls. It keeps the application context.
 */
public class UGCKit {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
