package com.zz.sdk.core;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The turning wheel of a waiting box.
 */
public class HintView extends ProgressBar {

    public HintView(Context context) {
        super(context);
    }
}
