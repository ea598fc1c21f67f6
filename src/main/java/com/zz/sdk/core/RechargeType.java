/*
 * Each constant carries one fixed user-facing message, and getMessage returns it unchanged.
 */
package com.zz.sdk.core;

/**
 * Why a recharge is refused.
 */
public enum RechargeType {
    CC_RECHARGE_NOT_ADULT("根据防沉迷规定，未成年用户暂不能充值");

    private final String message;

    RechargeType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
