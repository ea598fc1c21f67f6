package com.zz.sdk;

/**
 * What a payment hands the caller: the SDK's order number.
 */
public class PaymentCallbackInfo {
    public String cmgeOrderNumber;
}
