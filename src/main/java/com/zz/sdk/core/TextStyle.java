package com.zz.sdk.core;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizes (sp) of the pay screen's rows.
 */
public enum TextStyle {
    CC_RECHARGE_COST(16),
    CC_RECHARGE_NORMAL(14);

    private final float size;

    TextStyle(float size) {
        this.size = size;
    }

    public void apply(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
