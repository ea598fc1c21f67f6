package com.zz.sdk.model;

/**
 * One way to pay on the pay screen: its type (1 Alipay, 2 JoysPay, 7 the account's balance), its name,
 * and hotFlag 1 for a recommended one.
 */
public class PayItem {
    public final int payType;
    public final String name;
    public final int hotFlag;

    public PayItem(int payType, String name, int hotFlag) {
        this.payType = payType;
        this.name = name;
        this.hotFlag = hotFlag;
    }
}
