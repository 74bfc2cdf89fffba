/*
 * Sends bind and unbind requests through AccountApi and reports each outcome to its BindView.
 * Every callback re-reads getView and does nothing when it returns null, so results that arrive
 * without a view are dropped.
 */
package com.talbetor;

import org.json.JSONObject;

public class BindAccountPresenter extends BasePresenter {
    public interface BindView {
        void onBindSuccess();

        void onBindFailed(String msg);

        void onUnbindSuccess();

        void onUnbindFailed(String msg);
    }

    public BindAccountPresenter(BindView v) {
        super(v);
    }

    public void unbindAccount(String openId) {
        AccountApi.INSTANCE.unbind(openId, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The success payload is cast to JSONObject; any other type would throw
                // ClassCastException here.
                JSONObject jsonObject = (JSONObject) obj;
                handleUnbindResult(jsonObject);
            }

            @Override
            public void onFailed(ApiError error) {
                if (getView() != null){
                    ((BindView) getView()).onUnbindFailed(error.getMessage());
                }
            }
        });
    }

    /**
     * The JSON is not inspected, so any success response counts as unbound.
     */
    private void handleUnbindResult(JSONObject jsonObject){
        if (getView() != null){
            ((BindView) getView()).onUnbindSuccess();
        }
    }

    public void bindAccount(String openType, String openId, String openToken) {
        // openType, openId and openToken are passed on as given, together with the fixed "6" and
        // empty-string arguments.
        AccountApi.INSTANCE.bind("6", openType, openId, openToken, "", new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                JSONObject jsonObject = (JSONObject) obj;
                handleBindResult(jsonObject);
            }

            @Override
            public void onFailed(ApiError error) {
                if (getView() != null){
                    ((BindView) getView()).onBindFailed(error.getMessage());
                }
            }
        });
    }

    /**
     * Like handleUnbindResult, it reports success without reading the response.
     */
    private void handleBindResult(JSONObject jsonObject){
        if (getView() != null){
            ((BindView) getView()).onBindSuccess();
        }
    }
}
