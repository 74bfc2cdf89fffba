/*
 * Finds three optional views under root and keeps one shown flag that drives both inputs and the
 * eye image together. Each eye tap flips the flag through showPasswords, and onStart forces it
 * back to hidden. The getters return trimmed text, or null when the layout lacks that input.
 */
package com.talbetor;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrora.android.sdk.R;

/**
 * The new-password inputs of a screen: the password, its confirmation, and the eye that shows or
 * hides both.
 */
public final class LoginViewHelper {
    private final EditText passwordInput;
    private final EditText confirmInput;
    private final ImageView eyeIcon;
    /**
     * Mirrors the last showPasswords call; it starts false, while the inputs keep their layout's
     * transformation until the first call.
     */
    private boolean shown;

    public LoginViewHelper(Activity activity, View root) {
        this.passwordInput = root.findViewById(R.id.et_new_password);
        this.confirmInput = root.findViewById(R.id.et_confirm_password);
        this.eyeIcon = root.findViewById(R.id.iv_password_eye);
        if (eyeIcon != null) {
            // The lambda reads shown at tap time, so each tap toggles from the current state.
            eyeIcon.setOnClickListener(v -> showPasswords(!shown));
        }
    }

    public final String getPassword() {
        return passwordInput == null ? null : passwordInput.getText().toString().trim();
    }

    public final String getConfirmPassword() {
        return confirmInput == null ? null : confirmInput.getText().toString().trim();
    }

    /** Each time the screen shows again, the passwords are hidden. */
    public final void onStart() {
        showPasswords(false);
    }

    private void showPasswords(boolean show) {
        shown = show;
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it; both inputs always get the same one, so they never differ.
        if (passwordInput != null) passwordInput.setTransformationMethod(show
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        if (confirmInput != null) confirmInput.setTransformationMethod(show
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        if (eyeIcon != null) eyeIcon.setImageResource(show ? R.drawable.hw_eye_open : R.drawable.hw_eye_close);
    }
}
