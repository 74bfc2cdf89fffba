/*
 * Asks the server whether a third-party account is already bound and reports the answer to a view.
 * checkSnsBinding posts the uid, provider type and two tokens to /v1/user/ckSnsAcct. The callback
 * reads data.isBind and calls one of onBound, onUnbound or onError on the view from BasePresenter,
 * skipping the call when getView returns null.
 */
package com.talbetor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SnsBindCheckPresenter extends BasePresenter {
    public SnsBindCheckPresenter(SnsBindCheckView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * The tokens go along for providers that give the app no uid (TikTok sends "null"), so the
     * server can tell their account as it does for a bind.
     */
    public final void checkSnsBinding(String thirdUid, String openType, String accessToken, String appToken) {
        Intrinsics.checkNotNullParameter(thirdUid, "thirdUid");
        Intrinsics.checkNotNullParameter(openType, "openType");
        // accessToken and appToken are not checked like the first two parameters, so either may be
        // null, and it is still put into the map.
        Map hashMap = new HashMap();
        hashMap.put("userOpenId", thirdUid);
        hashMap.put("openType", openType);
        hashMap.put("accessToken", accessToken);
        hashMap.put("appToken", appToken);

        HttpApi.post("/v1/user/ckSnsAcct", hashMap, new ApiCallback() {
            public void onSuccessResult(JSONObject result) {
                Intrinsics.checkNotNullParameter(result, "result");
                JSONObject optJSONObject = result.optJSONObject("data");
                // Only an integer 1 counts as bound. A missing data object, a missing isBind
                // (optInt gives 0) or any other value such as 2 takes the unbound branch.
                if (optJSONObject != null && optJSONObject.optInt("isBind") == 1) {
                    // The view is fetched when the response arrives, not when the request is sent,
                    // so the null check covers a view that getView no longer returns by then.
                    SnsBindCheckView view = (SnsBindCheckView) SnsBindCheckPresenter.this.getView();
                    if (view != null) view.onBound();
                } else {
                    SnsBindCheckView view = (SnsBindCheckView) SnsBindCheckPresenter.this.getView();
                    if (view != null) view.onUnbound();
                }
            }

            @Override
            public void onFailed(ApiError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                SnsBindCheckView view = (SnsBindCheckView) SnsBindCheckPresenter.this.getView();
                if (view != null) view.onError(error.getCode(), error.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                // The raw result is cast to JSONObject and forwarded, so a result of any other
                // type throws ClassCastException here.
                onSuccessResult((JSONObject) o);
            }
        });
    }

    public interface SnsBindCheckView {
        void onBound();

        void onUnbound();

        void onError(int code, String error);
    }
}
