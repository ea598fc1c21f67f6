/*
 * Dialog that collects a phone number and a code and submits them to reset a password. The
 * send-code button validates the phone with `InputHelper.checkPhone`. Until a running countdown
 * has been stopped, it starts `SendForgetCodeTask`; after that it shows a `SelectDialog` with this
 * dialog as callback, and a true result in `onResult` starts `VerifyForgetPhoneTask`. Both tasks
 * call `startCountdown` on success, which drives a `Timer` and `ForgetPwdCountdownTimerTask` that
 * share `remainingSeconds` and `countdownCancelled` with this dialog. The confirm button passes
 * phone and code to `ResetPasswordTask`, and `release` unregisters the observer created in
 * `initViews`.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.database.ContentObserver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Timer;

public class ForgetPwdDialog extends BaseDialog implements OnClickListener, DialogCallback {

	/**
	 * Countdown length in seconds; `remainingSeconds` starts here and the updater resets it to the
	 * same 90 at zero.
	 */
	private static final int COUNTDOWN_SECONDS = 90;
	
	protected ImageView clearPhoneButton;
	protected EditText phoneEdit;
	protected EditText codeEdit;
	protected FancyButton sendCodeButton;
	protected FancyButton confirmButton;
	protected TextView tipView;
	View phoneLine;
	View codeLine;
	private ContentObserver contentObserver;
	/**
	 * Set to true only inside `stopCountdown` when a timer existed; once true, the send-code
	 * button opens the `SelectDialog` path instead of sending directly.
	 */
	boolean countdownCancelled = false;
	
	// 短信验证码计时器
	private Timer countdownTimer = null;
	
	/**
	 * Decremented on the timer thread by `ForgetPwdCountdownTimerTask`, then read and reset by
	 * `ForgetPwdCountdownUpdater` through the handler.
	 */
	int remainingSeconds = COUNTDOWN_SECONDS;

	public ForgetPwdDialog(Activity context) {
		super(context);
	}

	public ForgetPwdDialog(Activity context, int defStyle) {
		super(context, defStyle);
	}
	
	@Override
	int getLayoutId() {
		return R.layout.zzsdk_dialog_phone_forget_pwd;
	}

	@Override
	void initViews() {
		setTitle(R.string.zzsdk_quick_login);
		
		clearPhoneButton = (ImageView) findViewById(R.id.clearPhoneButton);
		clearPhoneButton.setOnClickListener(this);
		
		
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		phoneLine = findViewById(R.id.phoneLine);
		codeLine = findViewById(R.id.codeLine);
		phoneEdit.setOnFocusChangeListener(new ForgetPwdPhoneFocusListener(this));
		phoneEdit.setText((CharSequence) this.getArgument("phone", ""));

		codeEdit = (EditText) findViewById(R.id.codeEdit);
		codeEdit.setOnFocusChangeListener(new ForgetPwdCodeFocusListener(this));

		sendCodeButton = (FancyButton) findViewById(R.id.sendCodeButton);
		sendCodeButton.setOnClickListener(this);

		confirmButton = (FancyButton) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
				
		tipView = (TextView) findViewById(R.id.tip);
		com.zz.sdk.core.InputHelper.setupTip(tipView);

		// The observer is kept in a field so `release` can unregister it from the content
		// resolver.
		contentObserver = com.zz.sdk.core.InputHelper.registerCodeObserver(this.activity, phoneEdit, codeEdit);
		
	}

	@Override
	public void onResult(Object result) {
		// The cast assumes the callback delivers a `Boolean`; a null would fail when `onConfirmed`
		// unboxes it.
		this.onConfirmed((Boolean) result);
	}
	
	public void onConfirmed(Boolean confirmed) {
		if (confirmed) {
			// Type 3 and the account sign from `AccountManager` are handed to
			// `VerifyForgetPhoneTask`, which passes them on to `verifyPhone`.
			this.verifyPhoneCode(phoneEdit.getText().toString(), 3, com.zz.sdk.core.AccountManager.getInstance(this.activity).getSign());
		}
	}
	
	private void verifyPhoneCode(String phone, int type, String sign) {
		showLoading();
		(new VerifyForgetPhoneTask(this, phone, type, sign)).execute();
	}
	
	private void resetPassword(String phone, String password) {
		this.showLoading(R.string.zzsdk_request_err_tip);
		(new ResetPasswordTask(this, phone, password)).execute();
	}
	
	private void sendResetCode(String phone) {
		this.showLoading();
		(new SendForgetCodeTask(this, phone)).execute();
	}

	@Override
	public void onClick(View v) {
		int id = this.getViewId(v);
		if (id == R.id.sendCodeButton) {
			// `checkPhone` returns null for input it rejects, and then nothing happens on this
			// click.
			String phone = com.zz.sdk.core.InputHelper.checkPhone(phoneEdit);
			if (phone != null) {
				if (!countdownCancelled) {
					this.sendResetCode(phone);
				} else {	
					(new SelectDialog(activity, com.zz.sdk.core.ResourceUtil.getResId(activity, R.id.top), this)).show();
				}
			}
		} else if (id == R.id.confirmButton) {
			String phone = InputHelper.checkPhone(phoneEdit);
			if (phone != null) {
				// The code field's text is what `resetPassword` receives as its password argument;
				// empty text only shows a toast.
				String passwoard = codeEdit.getText().toString();
				if (TextUtils.isEmpty(passwoard)) {
					showToast(R.string.zzsdk_confirm);
				} else {
					this.resetPassword(phone, passwoard);
				}
			}
		} else if (id == R.id.clearPhoneButton) {
			phoneEdit.setText("");
		}
	}
	
	/**
	 * Stops any running timer first so only one countdown is active. A cancelled `Timer` cannot
	 * accept new tasks, so a fresh one is created. With zero delay and a 1000 ms period the first
	 * tick fires at once: 90 becomes 89 and the button shows 89 immediately.
	 */
	final void startCountdown() {
		this.stopCountdown();
		ForgetPwdCountdownTimerTask countdownTask = new ForgetPwdCountdownTimerTask(this);
		this.countdownTimer = new Timer();
		this.countdownTimer.schedule(countdownTask, 0l, 1000l);
	}

	final void stopCountdown() {
		if (this.countdownTimer != null) {
			// `purge` drops cancelled tasks from the queue, and `cancel` ends the timer thread.
			// Clearing the field makes a repeated `stopCountdown` call do nothing.
			this.countdownTimer.purge();
			this.countdownTimer.cancel();
			this.countdownTimer = null;
			// This is the only place the flag becomes true, and it stays true for the life of the
			// dialog.
			this.countdownCancelled = true;
		}
	}
	
	@Override
	public void release() {
		super.release();

		// Failures while unregistering are only printed, so `release` still returns normally after
		// `super.release`.
		try {
			if (contentObserver != null) {
				activity.getContentResolver().unregisterContentObserver(contentObserver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
