/*
 * Stores and reads values by key in one private SharedPreferences file, with each call taking the
 * Context used to open it. Strings are passed through AESUtils.encrypt before storage and
 * AESUtils.decrypt after reading, while int, boolean, float and long values are stored unchanged.
 * Objects and lists are turned into JSON with Gson and saved through the string path, so they are
 * transformed the same way. Every write uses commit, which finishes writing before it returns.
 */
package com.example.commonbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferencesUtils {

    private static final String NAME = "PREFERENCES_UTILS";

    private static SharedPreferences getPreferences(Context mContext) {
        // Every read and write goes through this one file name in private mode, so all methods
        // share a single store.
        return mContext.getSharedPreferences("PREFERENCES_UTILS",Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value, Context mContext) {
        try {
            // If AESUtils.encrypt or the write throws, the stack trace is printed and nothing is
            // written, so the key keeps its old value.
            getPreferences(mContext).edit().putString(key, AESUtils.encrypt(value)).commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Has the same effect as removeValue.
     */
    public static void remove(String key, Context mContext){
       getPreferences(mContext).edit().remove(key).commit();
    }

    public static String getString(String key, Context mContext) {
        return getString(key, mContext, null);
    }

    public static String getString(String key, Context mContext,
                                   String defaultValue) {
        try {
            // A missing key returns defaultValue without calling decrypt, but any stored value is
            // always decrypted, so only values written by setString can be read here.
            String value = getPreferences(mContext).getString(key,
                    null);
            if (value == null){
                return defaultValue;
            }else{
                return AESUtils.decrypt(value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when the read or the decryption throws, and it returns null rather than
        // defaultValue.
        return null;
    }

    public static void removeValue(String key, Context mContext) {
        getPreferences(mContext).edit().remove(key).commit();
    }

    public static int getInt(String key, Context mContext) {
        // Gives 0 when the key is missing.
        return getInt(key, 0, mContext);
    }

    public static int getInt(String key, int defaultValue, Context mContext) {
        return getPreferences(mContext).getInt(key, defaultValue);
    }

    public static void setInt(String key, int i, Context mContext) {
        getPreferences(mContext).edit().putInt(key, i).commit();
    }

    public static void setBoolean(String key, boolean aBoolean, Context mContext) {
        getPreferences(mContext).edit().putBoolean(key, aBoolean).commit();
    }

    public static boolean getBoolean(String global, Context mContext) {
        // Gives false when the key is missing.
        return getBoolean(mContext, global, false);
    }

    public static boolean getBoolean(Context context, String anEnum,
                                     boolean defaultValue) {
        return getPreferences(context).getBoolean(anEnum, defaultValue);
    }

    public static void setFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        // Gives 0.0f when the key is missing.
        return getPreferences(context).getFloat(key, 0.0f);
    }

    public static void setObj(Object obj, String key, Context mContext) {
        Gson gson = new Gson();
        // Goes through setString, so the JSON is handled exactly like any other string.
        setString(key, gson.toJson(obj),mContext);
    }

    public static <T> T getObject(Class<T> t,String key, Context mContext){
        Gson gson = new Gson();
        String clazz= getString(key, mContext);
        // A missing key, an empty decrypted string or a failed read (which gives null) all return
        // null before Gson is called.
        if(TextUtils.isEmpty(clazz)){
            return null;
        }
        return gson.fromJson(clazz, t);
    }

    /**
     * Takes a Type instead of a Class so that parameterised targets can be described, and
     * otherwise matches the Class overload.
     */
    public static <T> T getObject(Type typeOfT,String key, Context mContext){
        Gson gson = new Gson();
        String clazz= getString(key, mContext);
        if(TextUtils.isEmpty(clazz)){
            return null;
        }
        return gson.fromJson(clazz, typeOfT);
    }

    public static void setLong(String key, long value, Context mContext) {
        getPreferences(mContext).edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue, Context mContext) {
        return getPreferences(mContext).getLong(key, defValue);
    }

    public static long getLong(String key, Context mContext) {
        return getLong(key, 0, mContext);
    }

    public static <T> void setDataList(String key, List<T> list, Context context) {
        // A null list is ignored, and any value already stored under the key is kept.
        if (null == list) return;
        String strJson = new Gson().toJson(list);
        setString(key, strJson, context);
        L.e("setDataList");
    }

    public static <T> List<T> getDataList(String key, Context context) {
        List<T> datalist = new ArrayList<T>();
        String strJson = getString( key, context);
        // Only null returns the empty list, so an empty stored string is still passed on to Gson.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {}.getType());
        L.e("getDataList");
        return datalist;

    }

}
