/*
 * Static helpers over the app's default SharedPreferences, looked up afresh on each call. Writes
 * use apply(), which updates the in-memory values at once and saves to disk in the background, so
 * a read right after a put sees the new value. Missing keys read as "" for strings and 0 for
 * longs; getInt takes its default from the caller.
 */
package com.game.puzzles.words.find.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, the same store as MyApplication.getPrefs().
 */
public class Prefs {
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
