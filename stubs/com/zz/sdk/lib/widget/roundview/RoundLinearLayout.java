// Stand-in for the RoundView library's rounded LinearLayout (repackaged in the zz SDK; not served by
// Maven Central): a plain LinearLayout.
package com.zz.sdk.lib.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
