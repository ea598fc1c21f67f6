/*
 * Base for the record dialogs: it builds a centered, full-screen, title-less window with a
 * transparent background, sets the subclass layout and then lets the subclass bind its views.
 * Subclasses supply the layout and the size through abstract methods. They look up views with raw
 * R ids, which findViewById maps through ResUtils.id. show applies the subclass size each time the
 * dialog appears.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.OnRecrodConfirmListener;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;

public abstract class RecordBaseDialog extends Dialog {

	protected Activity activity;
	protected DisplayMetrics displayMetrics;
	protected TextView cancelButton;
	protected TextView sureButton;
	protected ImageView closeButton;
	protected OnRecrodConfirmListener listener;

	public RecordBaseDialog(Activity context) {
		super(context, ResUtils.id(context, R.style.bloc_record_dialog));
		displayMetrics = context.getResources().getDisplayMetrics();
		activity = context;
		// initWindow runs inside this constructor, so a subclass's initViews executes before that
		// subclass's own field initializers and constructor body.
		initWindow();
	}

	private void initWindow() {
		ImageLoader.init(activity.getApplicationContext());
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 表示全屏显示
		// This must precede setContentView below, because the window rejects a feature request
		// once content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(true);
		// An outside touch never closes these dialogs, though the back key still does.
		setCanceledOnTouchOutside(false);

		setContentView(ResUtils.id(activity, getLayoutId()));

		initViews();
	}

	protected abstract void initViews();

	public void setListener(OnRecrodConfirmListener listener) {
		this.listener = listener;
	}

	protected abstract int getLayoutId();

	protected abstract int getDialogWidth();
	protected abstract int getDialogHeight();

	@Override
	public View findViewById(int id) {
		// Maps the raw id, looks the view up, and tags it under realId with the raw id; the id
		// must exist in the layout, because the result is dereferenced.
		int realId = ResUtils.id(activity, id);
		View view = super.findViewById(realId);
		view.setTag(realId, id);
		return view;
	}

	@Override
	public void show() {
		super.show();
		// Uses the subclass dimensions, applied after super.show each time the dialog is
		// displayed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setLayout(getDialogWidth(),getDialogHeight());
	}

}
