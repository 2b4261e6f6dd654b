// Stand-in for com.uuch.adlibrary (the ad-dialog library), which no registry here serves: only the
// members this app calls.
package com.uuch.adlibrary.utils;

import android.content.Context;

/** Screen metrics the app caches at start, in px and dip. */
public class DisplayUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
