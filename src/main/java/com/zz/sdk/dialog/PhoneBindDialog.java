/*
 * Dialog that binds a phone number using a code sent by SMS. The send-code button validates the
 * phone with `InputHelper.checkPhone`. Until a running countdown has been stopped it starts
 * `SendBindCodeTask`; afterwards it shows a `SelectDialog` with this dialog as callback, whose
 * true result in `onResult` starts `VerifyPhoneTask` with type 2. Both tasks call `startCountdown`
 * on success; the countdown is a `Timer` with `CountdownTimerTask` and `CountdownUpdater`, sharing
 * `remainingSeconds` and `countdownCancelled` with this dialog. The confirm button hands phone and
 * code to `BindPhoneTask2`, and `release` unregisters the observer set up in `initViews`.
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

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Timer;

public class PhoneBindDialog extends BaseDialog implements OnClickListener, DialogCallback {

	/**
	 * Countdown length in seconds; the updater also resets `remainingSeconds` to 90 when it
	 * reaches zero.
	 */
	private static final int COUNTDOWN_SECONDS = 90;
	
	protected ImageView clearPhoneButton;
	protected EditText phoneEdit;
	protected EditText codeEdit;
	protected FancyButton sendCodeButton;
	protected FancyButton confirmButton;
	View phoneLine;
	View codeLine;
	private ContentObserver contentObserver;
	/**
	 * Becomes true only in `stopCountdown` when a timer was running, and from then on the
	 * send-code click goes to the `SelectDialog`.
	 */
	boolean countdownCancelled = false;

	// 短信验证码计时器
	private Timer countdownTimer = null;
	/**
	 * Decremented by `CountdownTimerTask` on the timer thread, then read and reset by
	 * `CountdownUpdater` via the handler.
	 */
	int remainingSeconds = COUNTDOWN_SECONDS;

	public PhoneBindDialog(Activity context) {
		super(context);
	}

	public PhoneBindDialog(Activity context, int defStyle) {
		super(context, defStyle);
	}

	@Override
	int getLayoutId() {
		return R.layout.zzsdk_dialog_phone_bind;
	}

	@Override
	void initViews() {
		setTitle(R.string.zzsdk_call_kf);

		clearPhoneButton = (ImageView) findViewById(R.id.clearPhoneButton);
		clearPhoneButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		phoneLine = findViewById(R.id.phoneLine);
		codeLine = findViewById(R.id.codeLine);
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
		phoneEdit.setOnFocusChangeListener(new PhoneBindPhoneFocusListener(this));

		codeEdit = (EditText) findViewById(R.id.codeEdit);
		codeEdit.setOnFocusChangeListener(new PhoneBindCodeFocusListener(this));

		sendCodeButton = (FancyButton) findViewById(R.id.sendCodeButton);
		sendCodeButton.setOnClickListener(this);

		confirmButton = (FancyButton) findViewById(R.id.confirmButton);

		findViewById(R.id.backButton).setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		phoneEdit.setText("");

		// Kept so `release` can unregister the observer from the content resolver.
		contentObserver = com.zz.sdk.core.InputHelper.registerCodeObserver(this.activity, phoneEdit, codeEdit);
	}

	@Override
	public void onResult(Object result) {
		// The result is cast to `Boolean`, so the callback must deliver one; a null fails on
		// unboxing in `onConfirmed`.
		this.onConfirmed((Boolean) result);
	}
	
	public void onConfirmed(Boolean confirmed) {
		if (confirmed) {
			// Type 2 and the `AccountManager` sign are passed through `VerifyPhoneTask` to
			// `verifyPhone`.
			this.verifyPhoneCode(phoneEdit.getText().toString(), 2, com.zz.sdk.core.AccountManager.getInstance(this.activity).getSign());
		}
	}

	private void verifyPhoneCode(String phone, int type, String sign) {
		showLoading();
		(new VerifyPhoneTask(this, phone, type, sign)).execute();
	}

	private void bindPhone(String phone, String code) {
		this.showLoading();
		(new BindPhoneTask2(this, phone, code)).execute();
	}

	private void sendBindCode(String phone) {
		this.showLoading();
		(new SendBindCodeTask(this, phone)).execute();
	}

	@Override
	public void onClick(View v) {
		int id = this.getViewId(v);
		if (id == R.id.sendCodeButton) {
			String phone = com.zz.sdk.core.InputHelper.checkPhone(phoneEdit);
			if (phone != null) {
				if (countdownCancelled) { // 判断是否已经发过短信了，如果发过点击则弹出对话框
					(new SelectDialog(activity, com.zz.sdk.core.ResourceUtil.getResId(activity, R.id.top), this)).show();
				} else {
					this.sendBindCode(phone);
				}
			}
		} else if (id == R.id.confirmButton) {
			// A null from `checkPhone` means the phone was rejected, so binding is not attempted.
			String phone = com.zz.sdk.core.InputHelper.checkPhone(phoneEdit);
			if (phone != null) {
				String code = codeEdit.getText().toString();
				if (TextUtils.isEmpty(code)) {
					// An empty code only shows a toast; no request is made.
					showToast(R.string.zzsdk_confirm);
				} else {
					this.bindPhone(phone, code);
				}
			}

		} else if (id == R.id.clearPhoneButton) {
			phoneEdit.setText("");
		} else if (id == R.id.backButton) {
			DialogStack.dismissClass(activity, ModifyPasswordDialog.class);
		}
	}
	
	/**
	 * Stops any previous timer so ticks never come from two timers at once, then creates a new
	 * `Timer`, because a cancelled one cannot be reused. The zero initial delay makes the first
	 * tick immediate, taking 90 to 89.
	 */
	final void startCountdown() {
		this.stopCountdown();
		CountdownTimerTask countdownTask = new CountdownTimerTask(this);
		this.countdownTimer = new Timer();
		this.countdownTimer.schedule(countdownTask, 0l, 1000l);
	}

	final void stopCountdown() {
		if (this.countdownTimer != null) {
			// After `purge` and `cancel` the field is nulled, so a second `stopCountdown` leaves
			// `countdownCancelled` untouched.
			this.countdownTimer.purge();
			this.countdownTimer.cancel();
			this.countdownTimer = null;
			this.countdownCancelled = true;
		}
	}

	@Override
	public void release() {
		super.release();
		// Unregister errors are printed and swallowed, so `release` finishes after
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
