/*
 * Declares four payment mode constants: INVALID, UNKNOW, RECHARGE and BUY.
 */
package com.zz.sdk.recharge;

public enum PayMode {
    /**
     * 无效的支付方式
     */
    INVALID,
    UNKNOW,

    RECHARGE,

    BUY;
}
