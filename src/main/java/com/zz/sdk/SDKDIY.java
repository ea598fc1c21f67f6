package com.zz.sdk;

/**
 * Switches of the pay flow.
 */
public class SDKDIY {
    static boolean paySequenceCallCharge;

    public static void setPaySequence_CallCharge(boolean callCharge) {
        paySequenceCallCharge = callCharge;
    }
}
