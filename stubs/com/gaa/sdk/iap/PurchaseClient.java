/*
 * Stand-in for ONE store's in-app purchase client (com.gaa.sdk.iap), which can't be had here: only
 * the members Pay129Activity calls. Every purchase is answered unpaid (the user cancelled) unless a
 * test sets answerPaid; a paid purchase gets a new purchase token.
 */
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public final class PurchaseClient {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Set by a test only: purchases are then paid. */
    public static boolean answerPaid;

    public interface PurchasesUpdatedListener {
        /** purchase is null unless responseCode is RESULT_OK. */
        void onPurchasesUpdated(int responseCode, PurchaseData purchase);
    }

    /** A paid purchase of one product. */
    public static final class PurchaseData {
        private final String purchaseToken;

        PurchaseData(String purchaseToken) {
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
        if (answerPaid) {
            listener.onPurchasesUpdated(RESULT_OK, new PurchaseData(UUID.randomUUID().toString()));
        } else {
            listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
        }
    }
}
