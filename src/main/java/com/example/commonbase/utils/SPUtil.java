package com.example.commonbase.utils;

import android.content.Context;

/**
 * Stores objects in PreferencesUtils as Gson JSON, keyed by their class name, so one instance of
 * each class can be kept.
 */
public class SPUtil {

    public static <T> T getObject(Context context, Class<T> clazz) {
        return PreferencesUtils.getObject(clazz, clazz.getName(), context);
    }

    public static void putObject(Context context, Object obj) {
        if (obj == null) {
            return;
        }
        PreferencesUtils.setObj(obj, obj.getClass().getName(), context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferencesUtils.getString(key, context, defaultValue);
    }
}
