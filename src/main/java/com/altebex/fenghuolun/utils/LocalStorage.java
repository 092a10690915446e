/*
 * Static string store backed by one private preferences file, local_storage, shared by all keys.
 */
package com.altebex.fenghuolun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the app (token, urls, service number), kept in SharedPreferences.
 * FengHuoLunApplication calls init before any screen reads it.
 */
public class LocalStorage {

    /**
     * Null until init runs; every method below uses it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    /** The stored value, "" when none. */
    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static void set(String key, String value) {
        // apply saves in the background, yet a get right after already returns the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void removeItem(String key) {
        preferences.edit().remove(key).apply();
    }
}
