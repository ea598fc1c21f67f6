// Stand-in for the RoundView library's rounded LinearLayout (repackaged in the zz SDK and the live
// SDK; not served by Maven Central): a LinearLayout whose delegate paints its rounded background.
package com.zz.sdk.lib.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    public void setCornerRadius_TR(int radius) {
        delegate.setCornerRadius(1, radius);
    }

    public void setCornerRadius_BR(int radius) {
        delegate.setCornerRadius(2, radius);
    }
}
