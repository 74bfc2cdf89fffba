package com.talbetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.qk.plugin.customservice.view.LoadDialog;

import java.util.WeakHashMap;

/**
 * The SDK's dialogs: one loading spinner per activity, and plain message and confirm dialogs.
 */
public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    private final WeakHashMap<Activity, LoadDialog> loadings = new WeakHashMap<>();

    private DialogHelper() {
    }

    /** A screen that wants to hear when the user cancels its loading spinner. */
    public interface Listener {
        void onUserCancel();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /** Answers a message dialog's only button; the view is the button that was pressed. */
    public interface ActionListener {
        void onAction(View view);
    }

    public final void showLoading(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        Listener listener = activity instanceof Listener ? (Listener) activity : null;
        LoadDialog dialog = loadings.get(activity);
        if (dialog == null) {
            dialog = new LoadDialog(activity);
            loadings.put(activity, dialog);
        }
        // The spinner has no text; a screen that listens may let the user cancel it with back.
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(d -> {
            loadings.remove(activity);
            if (listener != null) listener.onUserCancel();
        });
        dialog.show();
    }

    public final boolean isShowing(Activity activity) {
        LoadDialog dialog = loadings.get(activity);
        return dialog != null && dialog.isShowing();
    }

    public final void dismissLoading(Activity activity) {
        LoadDialog dialog = loadings.remove(activity);
        if (dialog != null) dialog.dismiss();
    }

    /** A message with one OK button; the listener runs when it is pressed. */
    public final void showMessage(Activity activity, String title, String message, ActionListener listener) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> {
            View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onAction(v);
            });
        });
        dialog.show();
    }

    public final void show(Activity activity, String title, String message, ActionListener listener) {
        showMessage(activity, title, message, listener);
    }

    public final void showNotice(Activity activity, String title, String message, ActionListener listener) {
        showMessage(activity, title, message, listener);
    }

    /** OK and Cancel; exactly one of the listener's methods runs. */
    public final void showConfirm(Activity activity, String title, String message, ConfirmListener listener) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .show();
    }
}
