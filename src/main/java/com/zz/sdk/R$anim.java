/*
 * Integer ids for the SDK's animation resources, one constant per animation.
 */
package com.zz.sdk;

public final class R$anim {
    public static final int jdpay_author_rotate = 2130968576;
    public static final int zzsdk_top_in = 2130968577;
    public static final int zzsdk_top_out = 2130968578;
}
