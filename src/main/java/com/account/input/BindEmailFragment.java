package com.account.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sdk.core.CountdownButton;
import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BaseFragment;
import com.talbetor.GsDataManager;
import com.talbetor.ToastHelper;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseActivity;

import org.json.JSONObject;

/**
 * Step 2 of the email change: takes the current email and its checked code from the arguments
 * ("email", "code"), sends the new email its own code and binds the new email. The activity then
 * finishes with OK and the new email as "bindAccountName".
 */
public final class BindEmailFragment extends BaseFragment {
    /** The code type that proves the new email. */
    static final int CODE_TYPE = 2;

    private String email;
    private String code;
    private EditText newEmailInput;
    private EditText codeInput;
    private CountdownButton sendCodeButton;

    @Override
    public int getLayoutId() {
        return R.layout.qg_fragment_bind_email;
    }

    @Override
    public void initView(View view) {
        newEmailInput = view.findViewById(R.id.et_email);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeButton = new CountdownButton(view.findViewById(R.id.btn_send_code), v -> onSendCodeClick());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
        view.findViewById(R.id.ib_exit).setOnClickListener(v -> requireActivity().finish());
    }

    /** Reads the arguments each time the step is shown, as showStep replaces them. */
    @Override
    public void initData() {
        Bundle args = requireArguments();
        email = args.getString("email");
        code = args.getString("code");
    }

    private void onSendCodeClick() {
        ChangeEmailFragment.sendCode(this, sendCodeButton, newEmailInput.getText().toString().trim(), CODE_TYPE);
    }

    private void onSubmitClick() {
        String newEmail = newEmailInput.getText().toString().trim();
        String newCode = codeInput.getText().toString().trim();
        if (newEmail.isEmpty() || newCode.isEmpty()) return;
        showLoading(null);
        AccountApi.INSTANCE.bindUserEmail(email, code, newEmail, newCode, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!isAdded()) return;
                dismissLoading();
                GsDataManager.INSTANCE.getUserData().getBindInfo().getBindEmail().setOtherAccountName(newEmail);
                ToastHelper.INSTANCE.showToast(getActivity(), R.string.gs_user_toast_bind_success);
                Intent data = new Intent();
                data.putExtra("bindAccountName", newEmail);
                ((BaseActivity) requireActivity()).finishWithOK(data);
            }

            @Override
            public void onFailed(ApiError error) {
                if (!isAdded()) return;
                dismissLoading();
                ToastHelper.INSTANCE.show(getActivity(), error.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sendCodeButton.cancel();
    }
}
