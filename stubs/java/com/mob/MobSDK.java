// Stand-in for MobTech MobSDK (shared base of the Mob SDKs), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    /** What the app handed over; null until set. */
    public static Context context;
    public static Boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx;
    }

    /** Keeps the user's answer and completes on the main thread (the callers touch views). */
    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        policyGranted = granted;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null);
            }
        });
    }
}
