/*
 * Passes a third-party bind or unbind to AccountApi and turns the answer into calls on BindView.
 * The view is read only when the answer arrives, so a presenter detached in between calls nothing.
 * Bind failures are split by code, while every unbind failure shares onBindError with the bind.
 */
package com.sdkcore.internal;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;

import org.json.JSONObject;

/**
 * Binds and unbinds third-party accounts for ThirdBindV1Activity. A bind the server refuses is
 * onBindFailed; a bind that got no answer, and a failed unbind, are onBindError.
 */
public final class BindPresenter extends BasePresenter {
    public BindPresenter(BindView view) {
        super(view);
    }

    public final void bind(String uid, String userName, String openType, String accessToken, String appToken) {
        AccountApi.INSTANCE.bindThird(uid, userName, openType, accessToken, appToken, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Null once detach has run; the answer is then dropped.
                BindView view = (BindView) getView();
                if (view != null) {
                    JSONObject data = result.optJSONObject("data");
                    // String.valueOf gives "null" when the answer has no data object. With data
                    // {"accountName":"a"}, the result is that object's JSON text and the name is
                    // "a".
                    view.onBindSuccess(String.valueOf(data), data == null ? "" : data.optString("accountName"));
                }
            }

            @Override
            public void onFailed(ApiError error) {
                BindView view = (BindView) getView();
                if (view == null) {
                    return;
                }
                // Codes below 0 are the client's own (no connection, unreadable answer).
                if (error.getCode() < 0) {
                    // These are ApiClient's -1 for no connection and -2 for an unreadable answer.
                    // A code of 0 or above is the server's refusal.
                    view.onBindError(error);
                } else {
                    view.onBindFailed(error);
                }
            }
        });
    }

    public final void unbind(String uid, String openType) {
        AccountApi.INSTANCE.unbindThird(uid, openType, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                BindView view = (BindView) getView();
                if (view != null) {
                    view.onUnbindSuccess(String.valueOf(result.optJSONObject("data")));
                }
            }

            @Override
            public void onFailed(ApiError error) {
                BindView view = (BindView) getView();
                if (view != null) {
                    // Any code, even a server refusal, ends here, so the view cannot tell an
                    // unbind failure from a bind that got no answer by the method alone.
                    view.onBindError(error);
                }
            }
        });
    }

    public interface BindView {
        void onBindSuccess(String result, String otherAccountName);

        void onBindFailed(ApiError error);

        void onBindError(ApiError error);

        void onUnbindSuccess(String result);
    }
}
