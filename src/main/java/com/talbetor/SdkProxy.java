package com.talbetor;

import android.app.Activity;

/**
 * The payment screens' way into the Google Play purchase.
 */
public final class SdkProxy {
    private SdkProxy() {
    }

    /** Buys the current order's product through Google Play. */
    public static void openPayment(Activity activity) {
        BillingManager.INSTANCE.launchPurchase(activity);
    }
}
