package com.torrora.android.sdk.bean;

/**
 * The game's order for one payment: the game's own order id, the store product it buys (goodsId),
 * its price and the price's currency (ISO 4217, e.g. "USD").
 */
public final class QGOrderInfo {
    private String productOrderId = "";
    private String goodsId = "";
    private double amount;
    private String currency = "";

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
