package com.talbetor;

import android.app.Activity;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;

/**
 * The payment in progress: the game's order and role, and the three ways its outcome reaches the
 * host's payment callback (always with the game's order id and the order's product).
 */
public abstract class PayBase {
    public QGOrderInfo orderInfo;
    public QGRoleInfo roleInfo;

    public void startPayment(Activity activity, QGOrderInfo qgOrderInfo, QGRoleInfo qgRoleInfo) {
        orderInfo = qgOrderInfo;
        roleInfo = qgRoleInfo;
    }

    public void paySucceeded() {
        SDKImpl.getInstance().payListener.onPaySuccess(orderInfo.getProductOrderId(), orderInfo.getGoodsId(),
                String.valueOf(orderInfo.getAmount()), orderInfo.getCurrency());
    }

    public void payFailed(String message) {
        SDKImpl.getInstance().payListener.onPayFailed(orderInfo.getProductOrderId(), orderInfo.getGoodsId(), message);
    }

    public void payCancelled(String message) {
        SDKImpl.getInstance().payCancelListener.onPayCancel(orderInfo.getProductOrderId(), orderInfo.getGoodsId(), message);
    }
}
