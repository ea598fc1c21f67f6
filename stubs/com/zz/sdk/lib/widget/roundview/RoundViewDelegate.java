// Stand-in for the RoundView library's delegate (see RoundLinearLayout): paints its view's
// background in one colour, with the corner radii set before it, in dp, clockwise from top left.
package com.zz.sdk.lib.widget.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final float[] radii = new float[8];

    RoundViewDelegate(View view) {
        this.view = view;
    }

    void setCornerRadius(int corner, int dp) {
        radii[corner * 2] = radii[corner * 2 + 1] = dp * view.getResources().getDisplayMetrics().density;
    }

    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(radii);
        background.setColor(color);
        view.setBackground(background);
    }
}
