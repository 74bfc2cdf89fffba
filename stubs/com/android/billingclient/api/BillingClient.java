/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient), which can't be had
 * here: only the members BillingManager calls. It connects at once, describes each in-app product
 * it is asked about by its id alone (see f_2), and answers every purchase as unpaid (the user
 * cancelled) unless a test sets answerPaid. Paid purchases stay owned until consumed; an owned
 * product can't be bought again, as in the store.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    /** Set by a test only: purchases are then paid. */
    public static boolean answerPaid;
    /** The purchases the store account owns (paid, not yet consumed). */
    private static final List<Purchase> OWNED = new ArrayList<>();

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(e_2 result, List<Purchase> purchases);
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(e_2 result);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(e_2 result, List<f_2> details);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(e_2 result, String purchaseToken);
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new e_2(OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener detailsListener) {
        List<f_2> details = new ArrayList<>();
        for (String id : productIds) details.add(new f_2(id));
        detailsListener.onProductDetailsResponse(new e_2(OK), details);
    }

    /** The outcome reaches the PurchasesUpdatedListener. */
    public void launchBillingFlow(Activity activity, f_2 product) {
        if (!answerPaid) {
            listener.onPurchasesUpdated(new e_2(USER_CANCELED), null);
            return;
        }
        Purchase purchase = null;
        synchronized (OWNED) {
            boolean owned = false;
            for (Purchase each : OWNED) owned |= each.getProductId().equals(product.getProductId());
            if (!owned) {
                purchase = new Purchase(product.getProductId(), UUID.randomUUID().toString());
                OWNED.add(purchase);
            }
        }
        if (purchase == null) {
            listener.onPurchasesUpdated(new e_2(ITEM_ALREADY_OWNED), null);
        } else {
            listener.onPurchasesUpdated(new e_2(OK), Collections.singletonList(purchase));
        }
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean removed;
        synchronized (OWNED) {
            removed = OWNED.removeIf(owned -> owned.getPurchaseToken().equals(purchaseToken));
        }
        consumeListener.onConsumeResponse(new e_2(removed ? OK : ITEM_NOT_OWNED), purchaseToken);
    }
}
