package com.zz.sdk.core;

import android.view.View;

/**
 * Paddings (dp, each side) of the pay screen's views.
 */
public enum PaddingStyle {
    CC_GRIDVIEW_ITEM_PADDDING(8);

    private final float padding;

    PaddingStyle(float padding) {
        this.padding = padding;
    }

    public void apply(View view) {
        int p = DensityUtil.dp(padding);
        view.setPadding(p, p, p, p);
    }
}
