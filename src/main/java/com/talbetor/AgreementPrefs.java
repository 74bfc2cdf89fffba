package com.talbetor;

import android.content.Context;

/**
 * Whether the user ticked the agreement box, kept across screens and starts.
 */
public final class AgreementPrefs {
    private static final String FILE = "gs_common_prefs";
    private static final String KEY_AGREED = "agreementChecked";

    private AgreementPrefs() {
    }

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void saveAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
