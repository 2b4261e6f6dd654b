// Stand-in for MobTech MobPush (push notifications), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.pushsdk;

public class MobPush {
    public static boolean clickNotificationToLaunchMainActivity = true;

    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
        clickNotificationToLaunchMainActivity = launch;
    }
}
