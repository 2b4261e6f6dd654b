// Stand-in for parallaxbacklayout, which no registry here serves: only the members this app calls.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered once on the Application: keeps the stack of live activities (the page a swipe-back
 * would reveal is the one below the top) and which of them have swipe-back turned off. No activity
 * of this app turns swipe-back on, so it only records; disableParallaxBack marks an activity off.
 */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {
    private static ParallaxHelper instance;
    private final List<Activity> stack = new ArrayList<>();
    private final Set<Activity> disabled = new HashSet<>();

    public static synchronized ParallaxHelper getInstance() {
        if (instance == null) {
            instance = new ParallaxHelper();
        }
        return instance;
    }

    /** Turns swipe-back off for this activity. */
    public static void disableParallaxBack(Activity activity) {
        getInstance().disabled.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
        disabled.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
