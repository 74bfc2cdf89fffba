package com.sdk.core;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;

import org.json.JSONObject;

/**
 * Removes the logged-in user's phone: a code is sent to the bound mobile, and the typed code
 * unbinds it. Answers reach the View while it is attached.
 */
public final class UnbindPresenter extends BasePresenter {

    public UnbindPresenter(View view) {
        super(view);
    }

    private View view() {
        return (View) getView();
    }

    /** Asks the server to send a code of the given type (3: unbind) to mobile. */
    public final void sendCode(String mobile, int type) {
        AccountApi.INSTANCE.sendPhoneCode(mobile, type, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (view() != null) view().onCountdownFinished();
            }

            @Override
            public void onFailed(ApiError error) {
                if (view() != null) view().onSendCodeError(error);
            }
        });
    }

    public final void unbind(String code) {
        AccountApi.INSTANCE.unbindPhone(code, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (view() != null) view().onUnbindSuccess();
            }

            @Override
            public void onFailed(ApiError error) {
                if (view() != null) view().onUnbindError(error);
            }
        });
    }

    public interface View {
        /** The code was sent: the screen starts its countdown. */
        void onCountdownFinished();

        void onSendCodeError(ApiError error);

        void onUnbindSuccess();

        void onUnbindError(ApiError error);
    }
}
