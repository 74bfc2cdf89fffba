/*
 * Stand-in for Google Play Billing's ProductDetails (com.android.billingclient), which can't be had
 * here: one product the store was asked about. The stand-in knows only what it was asked (the id
 * and the product type); the store's titles and prices are not known here.
 */
package com.android.billingclient.api;

public final class f_2 {
    private final String productId;
    private final String productType;

    f_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
