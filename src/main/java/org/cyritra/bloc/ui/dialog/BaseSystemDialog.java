/*
 * Base dialog with a fullscreen, transparent, untitled window whose gravity, size and
 * outside-touch cancelling come from subclasses. The constructor configures the window straight
 * away. show sizes the window to getDialogWidth and getDialogHeight and registers a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS, which dismisses the dialog if it is showing. dismiss unregisters
 * that receiver, so the receiver is registered and unregistered in show and dismiss pairs.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public abstract class BaseSystemDialog extends Dialog
{
	protected final DisplayMetrics metrics;
	protected CloseDialogReceiver receiver = new CloseDialogReceiver();
	protected Context context;

	public BaseSystemDialog(Context context)
	{
		super(context, ResUtils.id(context, R.style.bloc_vlive_dialog));
		metrics = context.getResources().getDisplayMetrics();
		this.context = context;

		// This runs inside the constructor, so subclass overrides of getGravity and
		// isCancelableOnTouchOutside execute before the subclass's own fields are assigned and
		// must not depend on them.
		initWindow();
	}

	private void initWindow()
	{
		Window window = getWindow();
		window.setGravity(getGravity());
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (Build.VERSION.SDK_INT >= 19)
		{
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// requestFeature has to be called before any content is set on the window, which is why it
		// happens during construction.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
	}

	/**
	 * 对话框的显示位置
	 */
	protected abstract int getGravity();

	/** 点击窗口外部时,对话框是否关闭 */
	protected abstract boolean isCancelableOnTouchOutside();

	/** 获得对话框宽度 */
	public abstract int getDialogWidth();

	/** 获得对话框高度 */
	public abstract int getDialogHeight();

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Removes the receiver that show registered; the receiver's own onReceive also ends up
		// here through dismiss.
		context.unregisterReceiver(receiver);
	}

	@Override
	public void show()
	{
		super.show();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Sizing after super.show applies the subclass dimensions to the window once it is shown.
		getWindow().setLayout(getDialogWidth(), getDialogHeight());
		context.registerReceiver(receiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * 关闭系统窗口
	 */
	private class CloseDialogReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String reason = intent.getAction();
			if (reason.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				if (isShowing())
				{
					dismiss();
				}
			}
		}
	}
}
