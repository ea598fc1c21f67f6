/*
 * Builds a small untitled dialog in code for the real-name dialog, with a transparent window
 * background. It holds a vertical, horizontally centred layout with an orange reminder title and a
 * HintView below it, on a background drawable with padding scaled by DensityUtil. Touching outside
 * does not dismiss it.
 */
package com.zz.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.DensityUtil;
import com.zz.sdk.core.HintView;
import com.zz.sdk.core.ResourceUtil;

class ReminderDialog extends Dialog {
    final RealNameDialog host;

    public ReminderDialog(RealNameDialog realNameDialog, Context context) {
        super(context);
        this.host = realNameDialog;
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView,
        // which is why it comes first.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is vertical, and gravity 1 centres the children horizontally.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setBackgroundDrawable(
            realNameDialog.context.getResources().getDrawable(
                ResourceUtil.resolve(realNameDialog.context, R.drawable.zzsdk_dl_info_icon)));
        // Padding is 50 dp on the left and right and 10 dp on the top and bottom, each converted
        // to pixels for the screen density.
        linearLayout.setPadding(DensityUtil.dp(50.0f), DensityUtil.dp(10.0f), DensityUtil.dp(50.0f), DensityUtil.dp(10.0f));
        TextView textView = new TextView(context);
        textView.setTextColor(Color.rgb(255, 113, 1));
        textView.setText(realNameDialog.getString(R.string.zzsdk_kindly_reminder));
        textView.setTextSize(16.0f);
        HintView hintView = new HintView(context);
        linearLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp(10.0f);
        linearLayout.addView(hintView, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp(10.0f);
        setContentView(linearLayout);
        setCanceledOnTouchOutside(false);
    }
}
