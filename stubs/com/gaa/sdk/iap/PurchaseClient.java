/*
 * Stand-in for ONE store's in-app purchase client (com.gaa.sdk.iap), which can't be had here: only
 * the members Pay129Activity calls. Every purchase is answered unpaid (the user cancelled); it makes
 * no purchase: a test that buys hands in its own answer.
 */
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;

public final class PurchaseClient {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Handed in by code among the tests only; null, the default, answers every purchase unpaid. */
    public static Answer answer;

    /** A test's own answer to buying. */
    public interface Answer {
        /** Answers buying productId with a paid purchase, or null when it is unpaid. */
        PurchaseData buy(String productId);
    }

    public interface PurchasesUpdatedListener {
        /** purchase is null unless responseCode is RESULT_OK. */
        void onPurchasesUpdated(int responseCode, PurchaseData purchase);
    }

    /** A paid purchase of one product. */
    public static final class PurchaseData {
        private final String purchaseToken;

        public PurchaseData(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    private final PurchasesUpdatedListener listener;

    public PurchaseClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void launchPurchaseFlow(Activity activity, String productId) {
        PurchaseData purchase = answer == null ? null : answer.buy(productId);
        listener.onPurchasesUpdated(purchase == null ? RESULT_USER_CANCELED : RESULT_OK, purchase);
    }
}
