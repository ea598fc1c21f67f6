package com.zz.sdk.recharge;

/**
 * What a screen opened from the pay screen may tell it: closing allowed again, or the payment blocked.
 */
public interface PayCallback {
    void setCloseEnabled(boolean enabled);

    void setBlocked(boolean blocked);
}
