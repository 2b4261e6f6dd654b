package com.pelvarel.main.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {

    /** Height of the screen in pixels, system bars included. */
    public static int getScreenMeasuredHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
