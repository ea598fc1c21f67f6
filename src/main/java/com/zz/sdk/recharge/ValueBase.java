package com.zz.sdk.recharge;

/**
 * The start of the pay screen's own view ids (PayViewId follows it), clear of the app's resource ids.
 */
enum ValueBase implements PayEnumValue {
    _MAX_;

    @Override
    public int getValue() {
        return 0x1000 + ordinal();
    }
}
