/*
 * Runs a two-step password reset by email and reports each step to a view. sendVerifyCode and
 * resetPassword each call AccountApi and map success or failure to one view method, checking
 * getView for null first. The two calls are independent, so nothing here requires a code to be
 * sent before resetting.
 */
package com.talbetor;

import org.json.JSONObject;

public class PasswordResetPresenter extends BasePresenter {
    public PasswordResetPresenter(PasswordResetView view) {
        super(view);
    }

    /**
     * email is passed on without any check here.
     */
    public void sendVerifyCode(String email) {
        AccountApi.INSTANCE.sendVerifyCode(email, new ApiCallback() {
            public void onSuccessResult(JSONObject result) {
                if (getView() != null) ((PasswordResetView) getView()).onCodeSent();
            }

            @Override
            public void onFailed(ApiError error) {
                if (getView() != null) ((PasswordResetView) getView()).onCodeFailed(error.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                onSuccessResult((JSONObject) o);
            }
        });
    }

    public void resetPassword(String code, String email, String newPassword) {
        AccountApi.INSTANCE.resetPassword("8", code, email, newPassword, "", new ApiCallback() {
            public void onSuccessResult(JSONObject result) {
                if (getView() != null) ((PasswordResetView) getView()).onResetSuccess();
            }

            @Override
            public void onFailed(ApiError error) {
                // Only error.getMessage() reaches the view, so the error code is dropped, whereas
                // SnsBindCheckPresenter passes both.
                if (getView() != null) ((PasswordResetView) getView()).onResetFailed(error.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                onSuccessResult((JSONObject) o);
            }
        });
    }

    public interface PasswordResetView {
        void onCodeSent();

        void onCodeFailed(String error);

        void onResetSuccess();

        void onResetFailed(String error);
    }
}
