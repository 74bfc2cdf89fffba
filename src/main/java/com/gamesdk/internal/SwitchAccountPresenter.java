package com.gamesdk.internal;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;
import com.talbetor.GsDataManager;

import org.json.JSONObject;

/**
 * Logs in with another stored account's auth token and keeps the answer aside until the screen
 * completes the switch (or drops it with setLoginData(null)).
 */
public final class SwitchAccountPresenter extends BasePresenter {
    /** The pending login answer's data. */
    private JSONObject loginData;

    public interface View {
        void onLoginSuccess();

        void onLoginError(ApiError error);
    }

    public SwitchAccountPresenter(View view) {
        super(view);
    }

    public final void loginByToken(String authToken) {
        AccountApi.INSTANCE.loginByToken(authToken, null, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                View view = (View) getView();
                if (view == null) return;
                setLoginData(result.optJSONObject("data"));
                view.onLoginSuccess();
            }

            @Override
            public void onFailed(ApiError error) {
                View view = (View) getView();
                if (view != null) {
                    view.onLoginError(error);
                }
            }
        });
    }

    public final void setLoginData(JSONObject data) {
        this.loginData = data;
    }

    /** The uid of the pending login's user, or null when there is none. */
    public final String getNewUid() {
        JSONObject user = loginData == null ? null : loginData.optJSONObject("userData");
        return user == null ? null : user.optString("uid", null);
    }

    /** Makes the pending login the session, with the open type the answer names. */
    public final void completeSwitch() {
        JSONObject data = loginData;
        if (data == null) return;
        JSONObject user = data.optJSONObject("userData");
        GsDataManager.INSTANCE.parseLoginData(data.toString(), user == null ? "" : user.optString("openType"));
        loginData = null;
    }
}
