/*
 * Turns dp into pixels by multiplying by the screen density and adding 0.5 before truncating,
 * which rounds to the nearest pixel: 33 dp at density 1.5 gives 49.5 + 0.5, so 50.
 */
package com.zz.sdk.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes in dp turned into pixels of this screen, and the pay screen's named sizes.
 */
public enum DensityUtil {
    CC_GRIDVIEW_ITEM_HEIGHT(48),
    CC_SPACE_PANEL_HEIGHT(48),
    CC_IMAGE_HEIGHT(32),
    CC_IMAGEBUTTON_HEIGHT(24);

    private final float size;

    DensityUtil(float size) {
        this.size = size;
    }

    public int get() {
        return dp(size);
    }

    /**
     * Uses the system's display metrics; dip2px with a Context uses that context's metrics
     * instead.
     */
    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
