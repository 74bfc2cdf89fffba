/*
 * Every entry point ends in show, which drops a null context and a null or empty text before
 * making a short toast.
 */
package com.talbetor;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null context or an empty text shows nothing.
 */
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    public final void show(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(Context context, String text) {
        show(context, text);
    }

    public final void showToast(Context context, int resId) {
        // The context check comes first because getString needs it; an unknown resource id makes
        // getString throw.
        if (context == null) return;
        show(context, context.getString(resId));
    }

    public static void showError(Context context, String error) {
        INSTANCE.show(context, error);
    }
}
