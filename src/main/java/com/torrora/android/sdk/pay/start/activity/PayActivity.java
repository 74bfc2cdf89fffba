/*
 * Opens the shared web page under a loading indicator, asks the server to create the order with
 * the pay type from the start intent, and loads the returned pay URL into that page. The order
 * number from the same answer decides what a back press does: it either cancels at once or starts
 * the status check. The check's answer arrives as a SendCodeEvent in onOrderChecked. Each path
 * that finishes the screen first reports one outcome to PayManager.
 */
package com.torrora.android.sdk.pay.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.DialogHelper;
import com.talbetor.OrderManager;
import com.talbetor.PayManager;
import com.talbetor.SendCodeEvent;
import com.talbetor.ToastHelper;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.WebActivity;
import com.torrora.android.sdk.base.BaseActivity;
import com.torrora.android.sdk.pay.start.helper.CheckOrderStatusService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The other payment: the server's web checkout for the current order with the chosen pay type
 * ("" lets the page offer its own). Leaving the page asks the server how the order ended
 * (CheckOrderStatusService, when CheckPayStatus is on) and tells the host; without the check, or
 * when the user gives up waiting, leaving counts as a cancel.
 */
public final class PayActivity extends BaseActivity implements DialogHelper.Listener {
    /**
     * Intent extra key written by start and read back in onCreate.
     */
    private static final String EXTRA_PAY_TYPE = "payType";

    /**
     * Stays null until the create-order answer arrives, and onBackPressed reads null as "no order
     * to check yet", so a back press during loading cancels.
     */
    private String orderNumber;

    public static void start(Activity activity, String payType) {
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra(EXTRA_PAY_TYPE, payType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is shown before the order exists so the loading indicator sits over it; the
        // callback below loads into this WebView.
        WebView webView = WebActivity.showPage(this, getString(R.string.qg_pay_other));
        showLoading();
        OrderManager.INSTANCE.createOrder(getIntent().getStringExtra(EXTRA_PAY_TYPE), "", new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The order number is stored before the page starts loading, so a back press from
                // then on goes to the status check.
                dismissLoading();
                JSONObject data = result.optJSONObject("data");
                orderNumber = data.optString("orderNo");
                webView.loadUrl(data.optString("payUrl"));
            }

            @Override
            public void onFailed(ApiError error) {
                // A failed create shows the server's message, reports it to the host as a failure
                // rather than a cancel, and closes the screen.
                dismissLoading();
                ToastHelper.showError(PayActivity.this, error.getMessage());
                PayManager.getInstance().payFailed(error.getMessage());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two cases skip the server check: no order number yet, or checkPayStatus turned off.
        if (orderNumber == null || !PayManager.getInstance().checkPayStatus) {
            onUserCancel();
            return;
        }
        // super.onBackPressed is not called, so the screen stays open under the loading indicator
        // until onOrderChecked finishes it.
        showLoading();
        startService(new Intent(this, CheckOrderStatusService.class).putExtra("order_number", orderNumber));
    }

    /**
     * Used by the back path above and also called as the DialogHelper listener.
     */
    @Override
    public void onUserCancel() {
        PayManager.getInstance().payCancelled("user cancel");
        finish();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where PayManager is told and finish
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChecked(SendCodeEvent event) {
        if ("action.check_pay_success".equals(event.status)) {
            PayManager.getInstance().paySucceeded();
        } else if ("action.check_pay_cancel".equals(event.status)) {
            PayManager.getInstance().payCancelled("payment not completed");
        } else {
            // Any other status is ignored, and the screen stays open under the loading indicator
            // waiting for a later event.
            return;
        }
        finish();
    }
}
