package com.example.commonbase.utils;

import com.example.commonbase.APP;

/**
 * Screen size of the application's display, read once when the instance is made.
 */
public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;
    private final int mScreenWidth;

    private ScreenDimenUtil() {
        mScreenWidth = APP.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWdith() {
        return mScreenWidth;
    }
}
