/*
 * Popup window that shows an inflated loading layout and spins its image with a loaded animation
 * each time it is shown. The constructor builds the content once. Each of the three show overrides
 * first lets PopupWindow display the window and then starts the animation on the image.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public class LoadingPopupWindow extends PopupWindow {
	private int flag = -1;
	private Handler handler = new Handler();
	private ImageView imageView;
	private Animation loadingAnim;

	public LoadingPopupWindow(Context context) {
		super(context, null, -1, -1);
		initView(context, null);
	}

	private void initView(Context context, CharSequence msg) {
		// An empty but non-null background drawable is set because on older Android versions
		// PopupWindow only reacts to outside touches when a background is present.
		setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		setClippingEnabled(true);
		setTouchable(true);
		setOutsideTouchable(true);
		View inflate = View.inflate(context, ResUtils.id(context, R.layout.bloc_vlive_loading_dialog), null);
		setContentView(inflate);
		loadingAnim = AnimationUtils.loadAnimation(context, ResUtils.id(context, R.anim.bloc_vlive_loading_anim));
		// The image is looked up in the inflated layout; if the id is absent it stays null, and
		// the show methods then skip the animation.
		imageView = (ImageView) inflate.findViewById(ResUtils.id(context, R.id.img));
		// A value of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its
		// content.
		setWidth(-2);
		setHeight(-2);
	}

	public LoadingPopupWindow setMessage(CharSequence charSequence) {
		if (!TextUtils.isEmpty(charSequence)) {
		}
		return this;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * The animation is started after super shows the window so that the image is attached when it
	 * begins to spin.
	 */
	@Override
	public void showAsDropDown(View parent) {
		super.showAsDropDown(parent);
		if (imageView != null) {
			imageView.startAnimation(loadingAnim);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		if (imageView != null) {
			imageView.startAnimation(loadingAnim);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		if (imageView != null) {
			imageView.startAnimation(loadingAnim);
		}
	}
}
