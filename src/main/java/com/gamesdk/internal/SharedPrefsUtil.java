package com.gamesdk.internal;

import android.content.Context;

/**
 * Reads and writes one value in a named preferences file.
 */
public final class SharedPrefsUtil {
    private SharedPrefsUtil() {
    }

    /** Stores the value as its text. */
    public static void put(Context context, String file, String key, Object value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : value.toString()).apply();
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
