// Stand-in for MobTech SecVerify (one-tap login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

/**
 * No operator is asked and no page is shown: preVerify and verify complete on the main thread, and
 * verify's tokens are derived from the package of the context given to MobSDK.init plus a count.
 */
public class SecVerify {
    public static UiSettings uiSettings;
    public static UiSettings landUiSettings;
    public static int timeOut;
    /** The result of the last verify. */
    public static VerifyResult lastResult;
    private static int count;

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setLandUiSettings(UiSettings settings) {
        landUiSettings = settings;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null);
            }
        });
    }

    public static void verify(final VerifyCallback callback) {
        String app = MobSDK.context != null ? MobSDK.context.getPackageName() : "app";
        String seed = Integer.toHexString(app.hashCode()) + "-" + (++count);
        final VerifyResult result = new VerifyResult("op-" + seed, "mob-" + seed, "CMCC");
        lastResult = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        });
    }

    /** Closes the authorisation page; there is none here. */
    public static void finishOAuthPage() {
    }
}
