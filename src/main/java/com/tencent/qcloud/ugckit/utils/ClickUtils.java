/*
 * Static throttle shared by every caller: it returns true and records the time only when at least
 * MIN_DELAY_TIME ms have passed since the last accepted call.
 */
package com.tencent.qcloud.ugckit.utils;

public class ClickUtils {

    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 800;// 间隔时间800毫秒

    /**
     * 距上次记录的点击已超过间隔时间时返回 true,并记录本次点击时间;否则返回 false,不更新记录
     *
     * @return 距上次记录的点击是否已超过间隔时间
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call always passes; e.g. accepted at 1000 ms, a
        // call at 1500 fails and one at 1800 passes.
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
