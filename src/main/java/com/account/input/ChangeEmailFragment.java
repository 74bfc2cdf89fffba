package com.account.input;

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
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity;

import org.json.JSONObject;

/**
 * Step 1 of the email change: the account's current email gets a code, and once the server has
 * checked the typed code the activity moves to step 2 with that email and code.
 */
public final class ChangeEmailFragment extends BaseFragment {
    /** The code type that proves the current email. */
    static final int CODE_TYPE = 5;

    private EditText emailInput;
    private EditText codeInput;
    private CountdownButton sendCodeButton;

    @Override
    public int getLayoutId() {
        return R.layout.qg_fragment_change_email;
    }

    @Override
    public void initView(View view) {
        emailInput = view.findViewById(R.id.et_email);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeButton = new CountdownButton(view.findViewById(R.id.btn_send_code), v -> onSendCodeClick());
        view.findViewById(R.id.btn_next).setOnClickListener(v -> onNextClick());
        view.findViewById(R.id.ib_exit).setOnClickListener(v -> requireActivity().finish());
    }

    /** Fills in the email the session knows for this account. */
    @Override
    public void initData() {
        emailInput.setText(GsDataManager.INSTANCE.buildUserBindInfo().getEmailAccountName());
    }

    private void onSendCodeClick() {
        sendCode(this, sendCodeButton, emailInput.getText().toString().trim(), CODE_TYPE);
    }

    /**
     * Sends a code of the given type to email for one of the two email steps: the button counts
     * down once it is sent, and a refusal resets it and shows the server's message.
     */
    static void sendCode(BaseFragment fragment, CountdownButton button, String email, int type) {
        if (email.isEmpty()) return;
        fragment.showLoading(null);
        AccountApi.INSTANCE.sendUserEmailCode(email, type, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!fragment.isAdded()) return;
                fragment.dismissLoading();
                button.start(fragment.getString(R.string.gs_common_btn_resend_code));
            }

            @Override
            public void onFailed(ApiError error) {
                if (!fragment.isAdded()) return;
                fragment.dismissLoading();
                button.reset(null);
                ToastHelper.INSTANCE.show(fragment.getActivity(), error.getMessage());
            }
        });
    }

    private void onNextClick() {
        String email = emailInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (email.isEmpty() || code.isEmpty()) return;
        showLoading(null);
        AccountApi.INSTANCE.checkUserEmailCode(email, code, CODE_TYPE, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!isAdded()) return;
                dismissLoading();
                ((EmailBindChangeActivity) requireActivity()).showStep(2, email, code);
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
