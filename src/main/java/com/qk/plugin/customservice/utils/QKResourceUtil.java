package com.qk.plugin.customservice.utils;

import android.content.Context;

/**
 * Looks resources up by name at run time.
 */
public final class QKResourceUtil {
    private QKResourceUtil() {
    }

    /** The id of the drawable called name in the app's package, or 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
