package com.zz.sdk.recharge;

/**
 * The pay screen as the real-name screen opened from it knows it (the pay flow fills it in).
 */
public interface PayLayout {
}
