/*
 * Sends error, debug, info and warning messages to android.util.Log; each one-argument form
 * forwards to its two-argument twin with TAG. String.valueOf turns a null message into the text
 * "null", so a null msg is still logged.
 */
package com.example.commonbase.utils;

import android.util.Log;

/**
 * Logger over android.util.Log; the one-argument forms use TAG.
 */
public class L {

    private static final String TAG = "pelvarel";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
