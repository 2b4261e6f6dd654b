package com.example.commonbase.utils;

import com.example.commonbase.APP;

/**
 * String resources of the application, optionally formatted with args.
 */
public class WordUtil {

    public static String getString(int res) {
        return APP.getApplication().getString(res);
    }

    public static String getString(int res, Object... args) {
        return APP.getApplication().getString(res, args);
    }
}
