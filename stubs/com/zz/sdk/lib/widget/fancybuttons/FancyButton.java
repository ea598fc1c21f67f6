// Stand-in for the FancyButtons library's button (repackaged in the zz SDK; not served by Maven Central):
// a plain button with the calls the SDK's screens make.
package com.zz.sdk.lib.widget.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
