/*
 * Dialog base that sets its window size from the screen metrics each time it is shown. Width and
 * height are computed once and kept in static fields shared by all instances. The measured height
 * of an inflated phone-login layout serves as a lower bound for both.
 */
package com.zz.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ResourceUtil;

public class SizedDialog extends Dialog
{
	private static final float DESIGN_WIDTH = 480.0F;
	private static final float MAX_HEIGHT_DP = 300.0F;
	private static final float MAX_WIDTH_DP = 350.0F;
	/**
	 * Static caches: once set above zero, they are reused even by later instances whose display
	 * metrics differ.
	 */
	private static int cachedHeight;
	private static int cachedWidth;
	private static int cachedContentHeight;
	protected Context context;
	private final DisplayMetrics metrics;

	public SizedDialog(Context context)
	{
		super(context);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		initWindow();
	}

	public SizedDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		initWindow();
	}

	public SizedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		initWindow();
	}

	private int dpToPx(float f)
	{
		return (int)(f * metrics.density);
	}

	private void initWindow()
	{
		getWindow().setSoftInputMode(2);
		getWindow().setFlags(1024, 1024);
	}

	private int getContentHeight()
	{
		if (cachedContentHeight <= 0)
		{
			View view = View.inflate(context, ResourceUtil.getResId(context, R.layout.zzsdk_dialog_phone_login), null);
			// Measures with unspecified specs, so the layout reports its natural height; 60dp is
			// then added on top.
			view.measure(0, 0);
			cachedContentHeight = (dpToPx(60.0F) + view.getMeasuredHeight());
		}
		return cachedContentHeight;
	}

	public int getMaxHeight()
	{
		int h;
		if (cachedHeight > 0)
			h = cachedHeight;
		else
		{
			// Screens above 480 dpi shrink the base size and denser-than-480 is never enlarged. At
			// 640 dpi the scale is 0.75; on a 1440px short side that gives 0.8 × 0.75 × 1440 =
			// 864, which is below 300dp (1200px at density 4), so the result is 864.
			float scale = 480.0F / metrics.densityDpi;
			if (scale > 1.0F)
				scale = 1.0F;
			int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
			// At 320 dpi with density 2 and a 1080px short side: scale 1.0, 0.8 × 1080 = 864,
			// 300dp = 600, result 600, then raised to the content height and capped at 1080.
			cachedHeight = Math.min((int)(0.8 * (scale * minSide)), dpToPx(300.0F));
			int contentHeight = getContentHeight();
			if (cachedHeight < contentHeight)
				cachedHeight = contentHeight;
			if (cachedHeight > minSide)
				cachedHeight = minSide;
			return cachedHeight;
		}
		return h;
	}

	public void show()
	{
		super.show();
		// Applies the cached size each time the dialog is shown.
		getWindow().setLayout(getMaxWidth(), getMaxHeight());
	}

	public int getMaxWidth()
	{
		int w;
		if (cachedWidth > 0)
			w = cachedWidth;
		else
		{
			float scale = 480.0F / metrics.densityDpi;
			if (scale > 1.0F)
				scale = 1.0F;
			int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
			// Same steps as the height: 0.9 × 1080 = 972 against 350dp = 700 gives 700. If the
			// content height were 750, the width becomes 825, which is 1.1 times that height.
			cachedWidth = Math.min((int)(0.9 * (scale * minSide)), dpToPx(350.0F));
			int contentHeight = getContentHeight();
			if (cachedWidth < contentHeight)
				cachedWidth = (int)(1.1F * contentHeight);
			if (cachedWidth > minSide)
				cachedWidth = minSide;
			return cachedWidth;
		}
		return w;
	}
}
