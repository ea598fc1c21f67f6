// Stand-in for QuickSDK's channel adapter contract: the pay calls.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void pay(Activity activity, String orderID, String userID, OrderInfo order, GameRoleInfo roleInfo);

    void charge(Activity activity, OrderInfo order, GameRoleInfo roleInfo);

    String getPayParams();
}
