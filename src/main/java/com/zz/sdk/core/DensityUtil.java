package com.zz.sdk.core;

import android.content.res.Resources;

/**
 * Sizes in dp turned into pixels of this screen.
 */
public class DensityUtil {

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
