/*
 * Sends an unbind through AccountApi and reports the answer to Callback, or drops it once the
 * presenter is detached.
 */
package com.sdkcore.internal;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;

import org.json.JSONObject;

/**
 * Unbinds a third-party account for ThirdUnBindV2Activity.
 */
public final class ThirdUnbindPresenter extends BasePresenter {
    public ThirdUnbindPresenter(Callback view) {
        super(view);
    }

    public final void unbind(String uid, String openType) {
        AccountApi.INSTANCE.unbindThird(uid, openType, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Callback view = (Callback) getView();
                if (view != null) {
                    // Passes "null" when the answer has no data object.
                    view.onUnbindSuccess(String.valueOf(result.optJSONObject("data")));
                }
            }

            @Override
            public void onFailed(ApiError error) {
                Callback view = (Callback) getView();
                if (view != null) {
                    // Every failure, negative client codes included, goes to onUnbindFailed;
                    // nothing here splits them by code.
                    view.onUnbindFailed(error);
                }
            }
        });
    }

    /** The screen's side; the bind answers belong to the screens that bind. */
    public interface Callback {
        void onUnbindSuccess(String result);

        void onUnbindFailed(ApiError error);

        /**
         * This presenter never calls the two bind methods.
         */
        void onBindSuccess(String result, String otherAccountName);

        void onBindFailed(ApiError error);
    }
}
