package com.zz.sdk.core;

/**
 * Colours of the pay screen, named as its code picks them.
 */
public enum ColorRes {
    CC_EXCHANGE_DETAIL_NAME(0xff333333);

    private final int color;

    ColorRes(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }
}
