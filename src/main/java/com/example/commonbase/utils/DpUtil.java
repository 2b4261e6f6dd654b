package com.example.commonbase.utils;

import com.example.commonbase.APP;

/**
 * dp to px with the application's screen density.
 */
public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = APP.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }
}
