/*
 * Wraps one private SharedPreferences file, app_prefs, behind a load and a save that pick the
 * typed getter or putter from the runtime class of the value. init must run before either call,
 * because prefs is null until then. A key must be loaded with a default of the type it was saved
 * with, or SharedPreferences throws ClassCastException.
 */
package com.cyranex.messenger.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. MainApplication hands it a Context when the app starts.
 */
public class PrefsHelper {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns the saved value, of the default's type (Integer, Long, Boolean or String), or the
     * default when nothing is saved under the key.
     */
    public static Object load(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not an Integer, Long or Boolean reaches the String getter, so it
        // must be a String or null.
        return prefs.getString(key, (String) defaultValue);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new value.
        editor.apply();
    }
}
