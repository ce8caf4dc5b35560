// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc;

import android.app.Activity;

import com.nnmylluc.entity.GameRoleInfo;
import com.nnmylluc.entity.OrderInfo;

/**
 * A billing stand-in: it keeps the last order and always answers unpaid.
 */
public class Payment {
    private static Payment instance;
    private OrderInfo lastOrder;

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        lastOrder = orderInfo;
        Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "-1", "未支付");
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}
