/*
 * loadPayTypes posts the current order's parameters, writes the answer's route and parsed pay
 * types onto the PayManager singleton, and then hands the raw data object to the view. When the
 * view is already gone, the answer is still kept on PayManager.
 */
package com.torrora.android.sdk.pay.start.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.BasePresenter;
import com.talbetor.HttpApi;
import com.talbetor.OrderManager;
import com.talbetor.PayManager;
import com.torrora.android.sdk.http.bean.PayType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Asks the server how the current order can be paid: its routing (PayManager.orderNo) and the
 * pay types it offers besides the stores (PayManager.products).
 */
public final class PayStartPresenter extends BasePresenter {

    /**
     * Each load calls at most one of these two methods: the result on success, the message on
     * failure.
     */
    public interface View {
        void onOrderStatusResult(JSONObject result);

        void onPayError(String error);
    }

    public PayStartPresenter(View view) {
        super(view);
    }

    public final void loadPayTypes() {
        PayManager manager = PayManager.getInstance();
        HttpApi.post("/v1/auth/payTypes", OrderManager.INSTANCE.orderParams(manager.orderInfo), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                JSONArray payTypes = data.optJSONArray("payTypes");
                // optString yields "" when payRoute is absent, so orderNo is never set to null
                // here.
                manager.orderNo = data.optString("payRoute");
                // A missing payTypes array is parsed as "[]", so products becomes an empty list
                // rather than null.
                List<PayType> products = new Gson().fromJson(payTypes == null ? "[]" : payTypes.toString(),
                        new TypeToken<List<PayType>>() { }.getType());
                manager.products = products;
                // PayManager is updated before this check, so a detached screen loses only the
                // callback and not the data.
                View view = (View) getView();
                if (view != null) view.onOrderStatusResult(data);
            }

            @Override
            public void onFailed(ApiError error) {
                View view = (View) getView();
                if (view != null) view.onPayError(error.getMessage());
            }
        });
    }
}
