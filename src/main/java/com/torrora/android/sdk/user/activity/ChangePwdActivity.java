/*
 * Lets the user change their password from a screen with old and new password fields, each with an
 * eye icon that shows or hides its text. Submit checks both entries locally, shows a loading state
 * and hands them to the presenter, which answers through onChangeSuccess or onChangeFailed; both
 * clear the loading state. Success shows a dialog whose confirm closes this screen and returns to
 * login through the SDK singleton. initViews fills the view fields in onCreate, and every handler
 * reads them with null checks.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.talbetor.ChangePasswordPresenter;
import com.talbetor.InputFilterFactory;
import com.talbetor.InputValidator;
import com.account.input.SuccessDialog;
import com.talbetor.ToastHelper;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.mvp.MvpBaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePwdActivity extends MvpBaseActivity<ChangePasswordPresenter>
    implements ChangePasswordPresenter.ChangePasswordView {

    /**
     * Shared entry point, so other screens call launcher.start(activity) instead of building the
     * intent themselves.
     */
    public static final Launcher launcher = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts the screen with no extras and without asking for a result, so the caller gets
         * nothing back; the outcome shows only in this screen's dialog or toast.
         */
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, ChangePwdActivity.class));
        }
    }

    private EditText newPwdInput;
    private EditText oldPwdInput;
    private TextView submitButton;
    private ImageView newPwdEyeIcon;
    private ImageView oldPwdEyeIcon;

    @Override
    protected ChangePasswordPresenter createPresenter() {
        // The presenter gets this activity as its view, which is how it reaches onChangeSuccess
        // and onChangeFailed.
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_changepassword);
        // Must come after setContentView, because findViewById finds nothing before the layout is
        // inflated.
        initViews();
    }

    @Override
    public void onChangeSuccess() {
        dismissLoading();
        SuccessDialog dialog = SuccessDialog.Companion.getInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, getString(R.string.gs_common_msg_success), new SuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // finish runs before returnToLogin, so this screen is already closing when the
                // login flow is opened from it.
                finish();
                SDKImpl.getInstance().returnToLogin(ChangePwdActivity.this);
            }
        });
    }

    @Override
    public void onChangeFailed(@org.jetbrains.annotations.NotNull String msg) {
        dismissLoading();
        // The presenter's message is shown as given, with no local text added.
        ToastHelper.INSTANCE.showToast(this, msg);
    }

    private final void initViews() {
        newPwdInput = findViewById(R.id.et_new_pw);
        oldPwdInput = findViewById(R.id.et_old_pw);
        submitButton = findViewById(R.id.bt_submit);
        newPwdEyeIcon = findViewById(R.id.iv_password_eye_new);
        oldPwdEyeIcon = findViewById(R.id.iv_password_eye_old);

        ImageView newEyeIcon = newPwdEyeIcon;
        if (newEyeIcon != null) {
            // Each eye icon toggles only its own field, so the two fields can be shown and hidden
            // separately.
            newEyeIcon.setOnClickListener(v -> toggleNewPwdVisibility());
        }

        ImageView oldEyeIcon = oldPwdEyeIcon;
        if (oldEyeIcon != null) {
            oldEyeIcon.setOnClickListener(v -> toggleOldPwdVisibility());
        }

        TextView disabledSubmit = submitButton;
        if (disabledSubmit != null) {
            disabledSubmit.setClickable(false);
        }

        TextView submit = submitButton;
        if (submit != null) {
            submit.setOnClickListener(view -> onSubmitClicked());
        }

        // passwords reject Chinese characters and are limited to 20 characters
        EditText newPwd = newPwdInput;
        if (newPwd != null) {
            InputFilter noChinese = InputFilterFactory.noChineseFilter();
            // setFilters replaces the whole filter list, including any length limit set in the
            // layout, so these two filters are the only ones on the field.
            newPwd.setFilters(new InputFilter[]{noChinese, new InputFilter.LengthFilter(20)});
        }

        EditText oldPwd = oldPwdInput;
        if (oldPwd != null) {
            InputFilter noChinese = InputFilterFactory.noChineseFilter();
            // The old password gets the same rules, so the field cannot hold more than 20
            // characters of it.
            oldPwd.setFilters(new InputFilter[]{noChinese, new InputFilter.LengthFilter(20)});
        }

        View exitButton = findViewById(R.id.ib_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(view -> onExitClicked());
        }
    }

    /**
     * The icon follows the field's current transformation, not a separate flag. Any transformation
     * other than HideReturnsTransformationMethod, including none, counts as hidden, so the first
     * tap on a masked field shows the text and opens the eye.
     */
    private final void toggleNewPwdVisibility() {
        TextView newPwdInput = this.newPwdInput;
        TransformationMethod currentMethod = newPwdInput != null ? newPwdInput.getTransformationMethod() : null;
        if (currentMethod != HideReturnsTransformationMethod.getInstance()) {
            if (newPwdInput != null) {
                newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            EditText newPwdEdit = this.newPwdInput;
            if (newPwdEdit != null) {
                CharSequence text = newPwdEdit.getText();
                // Puts the cursor after the last character once the transformation changes, so
                // typing appends; an empty field gives position 0.
                newPwdEdit.setSelection(text != null ? text.length() : 0);
            }
            ImageView eyeIcon = this.newPwdEyeIcon;
            if (eyeIcon != null) {
                eyeIcon.setImageResource(R.drawable.hw_eye_open);
            }
            return;
        }

        // Reached only when the text is plain: mask it again and close the eye.
        if (newPwdInput != null) {
            newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        EditText newPwdEdit = this.newPwdInput;
        if (newPwdEdit != null) {
            CharSequence text = newPwdEdit.getText();
            newPwdEdit.setSelection(text != null ? text.length() : 0);
        }
        ImageView eyeIcon = this.newPwdEyeIcon;
        if (eyeIcon != null) {
            eyeIcon.setImageResource(R.drawable.hw_eye_close);
        }
    }

    /**
     * Same toggle as toggleNewPwdVisibility, applied to the old-password field and its icon.
     */
    private final void toggleOldPwdVisibility() {
        TextView oldPwdInput = this.oldPwdInput;
        TransformationMethod currentMethod = oldPwdInput != null ? oldPwdInput.getTransformationMethod() : null;
        if (currentMethod != HideReturnsTransformationMethod.getInstance()) {
            if (oldPwdInput != null) {
                oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            EditText oldPwdEdit = this.oldPwdInput;
            if (oldPwdEdit != null) {
                CharSequence text = oldPwdEdit.getText();
                oldPwdEdit.setSelection(text != null ? text.length() : 0);
            }
            ImageView eyeIcon = this.oldPwdEyeIcon;
            if (eyeIcon != null) {
                eyeIcon.setImageResource(R.drawable.hw_eye_open);
            }
            return;
        }

        if (oldPwdInput != null) {
            oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        EditText oldPwdEdit = this.oldPwdInput;
        if (oldPwdEdit != null) {
            CharSequence text = oldPwdEdit.getText();
            oldPwdEdit.setSelection(text != null ? text.length() : 0);
        }
        ImageView eyeIcon = this.oldPwdEyeIcon;
        if (eyeIcon != null) {
            eyeIcon.setImageResource(R.drawable.hw_eye_close);
        }
    }

    /**
     * Reads both entries and rejects them locally before anything is sent to the presenter.
     */
    private final void onSubmitClicked() {
        EditText newPwdInput = this.newPwdInput;
        CharSequence newText = newPwdInput != null ? newPwdInput.getText() : null;
        // String.valueOf turns a missing field into the four-letter string "null", which then goes
        // through the same checks as typed text.
        String newPwd = String.valueOf(newText);

        EditText oldPwdInput = this.oldPwdInput;
        CharSequence oldText = oldPwdInput != null ? oldPwdInput.getText() : null;
        String oldPwd = String.valueOf(oldText);

        InputValidator validator = InputValidator.INSTANCE;
        // Validity is checked before equality, so an invalid pair gets the invalid-password toast
        // even when the two entries match.
        if (!validator.isValid(oldPwd) || !validator.isValid(newPwd)) {
            ToastHelper.INSTANCE.showToast(this, R.string.gs_common_error_password_invalid);
            return;
        }

        // Exact, case-sensitive comparison: "abc123" and "abc123" are refused, while "abc123" and
        // "ABC123" go through.
        if (Intrinsics.areEqual(newPwd, oldPwd)) {
            ToastHelper.INSTANCE.showToast(this, R.string.hw_changePassword_can_not_equal);
            return;
        }

        // Only onChangeSuccess or onChangeFailed clears this loading state, so the presenter must
        // call one of them for every request.
        showLoading("");
        ChangePasswordPresenter presenter = this.presenter;
        presenter.changePassword(oldPwd, newPwd);
    }

    private final void onExitClicked() {
        finish();
    }
}
