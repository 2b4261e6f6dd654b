package com.example.commonbase.utils;

import com.tencent.qcloud.ugckit.utils.ClickUtils;

/**
 * Guards against double taps: canClick is true when at least 800 ms have passed since the last
 * accepted click, and then records this one.
 */
public class ClickUtil {

    public static boolean canClick() {
        return ClickUtils.isFastClick();
    }
}
