package com.talbetor;

import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game server's orders for the current payment, and the Google Play purchases of paid orders,
 * kept until the game has delivered them (singleOrderFinish) and then consumed so that the product
 * can be bought again.
 */
public final class OrderManager {
    public static final OrderManager INSTANCE = new OrderManager();

    /** The game's order id -> its purchase, not yet finished. */
    private final Map<String, Purchase> unfinished = new HashMap<>();

    private OrderManager() {
    }

    /** The order as the server reads it, with the role it is for (when the game gave one). */
    public Map<String, String> orderParams(QGOrderInfo order) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productOrderId", order.getProductOrderId());
        params.put("goodsId", order.getGoodsId());
        params.put("amount", String.valueOf(order.getAmount()));
        params.put("currency", order.getCurrency());
        QGRoleInfo role = PayManager.getInstance().roleInfo;
        if (role != null) {
            params.put("roleId", role.getRoleId());
            params.put("serverId", role.getServerId());
        }
        return params;
    }

    /**
     * Creates the server's order for the current payment. purchaseToken is a store's proof of
     * payment, or "" for a payment still to be made (payUrl in the answer's data is its page).
     */
    public void createOrder(String payType, String purchaseToken, ApiCallback<JSONObject> callback) {
        Map<String, String> params = orderParams(PayManager.getInstance().orderInfo);
        params.put("payType", payType);
        params.put("purchaseToken", purchaseToken);
        HttpApi.post("/v1/auth/createOrder", params, callback);
    }

    /**
     * Hands a store's paid purchase of the current order to the server, then tells the host.
     * A Google Play purchase is kept until the game finishes the order.
     */
    public void reportPurchase(String payType, String purchaseToken, Purchase purchase) {
        PayManager manager = PayManager.getInstance();
        String orderId = manager.orderInfo.getProductOrderId();
        createOrder(payType, purchaseToken, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (purchase != null) {
                    synchronized (unfinished) {
                        unfinished.put(orderId, purchase);
                    }
                }
                manager.paySucceeded();
            }

            @Override
            public void onFailed(ApiError error) {
                manager.payFailed(error.getMessage());
            }
        });
    }

    /** The game has delivered the order: its purchase is consumed. An unknown order is ignored. */
    public void finishOrder(String orderId) {
        Purchase purchase;
        synchronized (unfinished) {
            purchase = unfinished.remove(orderId);
        }
        if (purchase != null) {
            BillingManager.INSTANCE.consume(purchase);
        }
    }
}
