/*
 * Logs in with a stored auth token and open type through AccountApi.loginByToken. On success the
 * answer's "data" field is parsed into GsDataManager as the session. The view then gets the
 * server's tips, if there are any, and after them onAutoLoginSuccess. A server or connection
 * failure, or data the parser refuses, ends in onLoginFailure.
 */
package com.gamesdk.internal;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;
import com.talbetor.GsDataManager;

import org.json.JSONObject;

/**
 * Logs in again with a stored history login's auth token; the login answer becomes the session
 * in GsDataManager.
 */
public final class HistoryLoginPresenter extends BasePresenter {

    public interface View {
        /** A notice the server sent with the login (its tips). */
        void onLoginMessage(String msg);

        void onAutoLoginSuccess();

        void onLoginCancelled();

        void onLoginFailure(String error);
    }

    public HistoryLoginPresenter(View view) {
        super(view);
    }

    public final void autoLogin(String authToken, final String openType) {
        AccountApi.INSTANCE.loginByToken(authToken, openType, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                View view = (View) getView();
                // Once the view is detached, the answer is dropped and the session is not parsed
                // either.
                if (view == null) return;
                GsDataManager data = GsDataManager.INSTANCE;
                // optString gives "" when "data" is missing; when parseLoginData returns false,
                // the view gets a fixed message instead of success.
                if (!data.parseLoginData(result.optString("data"), openType)) {
                    view.onLoginFailure("bad login data");
                    return;
                }
                String tips = data.getTips();
                if (tips != null && !tips.isEmpty()) {
                    view.onLoginMessage(tips);
                }
                view.onAutoLoginSuccess();
            }

            @Override
            public void onFailed(ApiError error) {
                View view = (View) getView();
                if (view != null) {
                    view.onLoginFailure(error.getMessage());
                }
            }
        });
    }
}
