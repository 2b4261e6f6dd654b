package com.pelvarel.main.common;

import com.example.commonbase.utils.L;

/**
 * Logging for the shopping screens; it writes through L.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void d(String msg) {
        L.d(msg);
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
