/*
 * Sends a third-party account's uid, name, open type and tokens to AccountApi.bindThird and relays
 * the answer to the attached View. Success passes the whole "data" object as text together with
 * its accountName, and failure passes the ApiError.
 */
package com.sdk.core;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;

import org.json.JSONObject;

/**
 * Binds a third-party account for ThirdBindV2Activity; every failure, the server's or the
 * connection's, is onBindFailed.
 */
public final class ThirdBindPresenter extends BasePresenter {
    public ThirdBindPresenter(View view) {
        super(view);
    }

    public final void bindAccount(String uid, String userName, String openType, String accessToken,
            String appToken) {
        AccountApi.INSTANCE.bindThird(uid, userName, openType, accessToken, appToken, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A detached view gets nothing, and the answer is dropped.
                View view = (View) getView();
                if (view != null) {
                    JSONObject data = result.optJSONObject("data");
                    // String.valueOf turns a missing data object into the text "null", while the
                    // account name falls back to "".
                    view.onBindSuccess(String.valueOf(data), data == null ? "" : data.optString("accountName"));
                }
            }

            @Override
            public void onFailed(ApiError error) {
                View view = (View) getView();
                if (view != null) {
                    view.onBindFailed(error);
                }
            }
        });
    }

    /** The screen's side; onLoginResult and onBindError belong to other flows of the screen. */
    public interface View {
        void onLoginResult(String result);

        void onBindSuccess(String result, String otherAccountName);

        void onBindFailed(ApiError error);

        void onBindError(ApiError error);
    }
}
