/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient), which can't be had
 * here: only the members BillingManager calls. It connects at once, describes each in-app product
 * it is asked about by its id alone (see ProductDetails), and answers every purchase as unpaid (the
 * user cancelled). It makes no purchase and owns nothing: a test that buys hands in its own answer.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    /** Handed in by code among the tests only; null, the default, answers every purchase unpaid. */
    public static Answer answer;

    /** A test's own answer to buying and consuming. */
    public interface Answer {
        /** Answers buying productId with a response code, adding any paid purchase to purchases. */
        int buy(String productId, List<Purchase> purchases);

        /** Answers consuming the purchase with that token with a response code. */
        int consume(String purchaseToken);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(BillingResult result);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(BillingResult result, String purchaseToken);
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (String id : productIds) details.add(new ProductDetails(id));
        detailsListener.onProductDetailsResponse(new BillingResult(OK), details);
    }

    /** The outcome reaches the PurchasesUpdatedListener. */
    public void launchBillingFlow(Activity activity, ProductDetails product) {
        List<Purchase> purchases = new ArrayList<>();
        int code = answer == null ? USER_CANCELED : answer.buy(product.getProductId(), purchases);
        listener.onPurchasesUpdated(new BillingResult(code), purchases.isEmpty() ? null : purchases);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int code = answer == null ? ITEM_NOT_OWNED : answer.consume(purchaseToken);
        consumeListener.onConsumeResponse(new BillingResult(code), purchaseToken);
    }
}
