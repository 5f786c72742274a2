/*
 * Reads and writes string and boolean values in one private preferences file. get and put are
 * overloads that pick the string or boolean method from the type of the default or value passed,
 * so put(ctx, key, true) calls putBoolean.
 */
package com.hc.shopalliance.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 存取, 所有数据存在同一个文件中
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "shop_alliance";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key stored under the other type throws ClassCastException.
        return preferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves in the background, so a read right after sees the new value in memory even
        // though the file may not be written yet.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
