/*
 * Registers itself as the Application's activity lifecycle listener on first use. It adds each
 * activity on creation and drops it on destruction, so finishAllActivity can walk the live set.
 */
package com.example.commonbase.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.commonbase.APP;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, learned from the Application's activity callbacks from the moment
 * the instance is first made, so finishAllActivity can close them all.
 */
public class ActManager implements Application.ActivityLifecycleCallbacks {

    private static ActManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActManager() {
        // Registration happens in the constructor, so activities created before the first
        // getIntance call are never tracked.
        APP.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static ActManager getIntance() {
        // The first call creates the instance and registers the callbacks; later calls return the
        // same instance.
        if (sInstance == null) {
            sInstance = new ActManager();
        }
        return sInstance;
    }

    public void finishAllActivity() {
        // The loop walks a copy so the tracked list can change while activities are being
        // finished; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared right away; the destroy callbacks that follow then find nothing to remove.
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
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
