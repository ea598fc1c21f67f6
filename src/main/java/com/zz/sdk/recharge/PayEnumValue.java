package com.zz.sdk.recharge;

/**
 * A constant of the pay screen that stands for a number (a view's id).
 */
interface PayEnumValue {
    int getValue();
}
