/*
 * Stores one agreement flag in the shared common preferences file.
 */
package com.talbetor;

import android.content.Context;

import com.gamesdk.internal.SharedPrefsUtil;

/**
 * Whether the user ticked the agreement box, kept across screens and starts.
 */
public final class AgreementPrefs {
    private static final String FILE = "gs_common_prefs";
    private static final String KEY_AGREED = "agreementChecked";

    private AgreementPrefs() {
    }

    public static boolean isAgreed(Context context) {
        // Absent means "false". parseBoolean is true only for "true", ignoring case.
        return Boolean.parseBoolean(SharedPrefsUtil.getString(context, FILE, KEY_AGREED, "false"));
    }

    public static void saveAgreed(Context context, boolean agreed) {
        SharedPrefsUtil.put(context, FILE, KEY_AGREED, agreed);
    }
}
