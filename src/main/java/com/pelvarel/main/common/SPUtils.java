package com.pelvarel.main.common;

import android.content.Context;

import com.example.commonbase.utils.PreferencesUtils;

/**
 * The app's preferences, in (context, key, value) order, kept in the same store as
 * PreferencesUtils, so a value saved by either is read by both.
 */
public class SPUtils {

    public static String getStringData(Context context, String key, String defValue) {
        return PreferencesUtils.getString(key, context, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        PreferencesUtils.setString(key, value, context);
    }

    public static int getIntData(Context context, String key, int defValue) {
        return PreferencesUtils.getInt(key, defValue, context);
    }

    public static void saveIntData(Context context, String key, int value) {
        PreferencesUtils.setInt(key, value, context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferencesUtils.getBoolean(context, key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferencesUtils.setBoolean(key, value, context);
    }
}
