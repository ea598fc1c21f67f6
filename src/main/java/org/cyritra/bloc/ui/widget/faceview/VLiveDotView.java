/*
 * A single page-indicator dot. It inflates its dot layout into itself and exposes only a way to
 * change the image it shows.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public class VLiveDotView extends FrameLayout {
	private ImageView dot;

	public VLiveDotView(Context context) {
		this(context, null);
	}

	public VLiveDotView(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public VLiveDotView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		// The layout is attached to this frame, so the image can be found among its own children
		// right away.
		inflate(context, ResUtils.id(context, R.layout.bloc_vlive_face_dot_view), this);
		dot = (ImageView) findViewById(ResUtils.id(context, R.id.dot));
	}

	/**
	 * resId is a drawable resource, and passing a different id switches the dot between its
	 * selected and default looks.
	 */
	public void setDotBackground(int resId) {
		dot.setImageResource(resId);
	}
}
