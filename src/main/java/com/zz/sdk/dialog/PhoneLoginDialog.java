/*
 * Dialog that takes a phone number, an SMS code and a new password and submits them through
 * `SaveAccountTask`. Sending a code works like the other phone dialogs here: `SendCodeTask3` runs
 * until a running countdown has been stopped. After that a `SelectDialog` whose true result starts
 * `BindPhoneTask3` with type 0. The countdown uses a `Timer` with `CountdownTimerTask2` and shares
 * `remainingSeconds` and `countdownCancelled` with this dialog. The `goLoginButton` copies the
 * three field values into the `Router` and opens `AccountLoginDialog`. The toggle button switches
 * new-password visibility through the static `toggleNewPasswordVisibility` helper.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.DrawableRes;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Timer;

public class PhoneLoginDialog extends BaseDialog implements OnClickListener, DialogCallback {

	/**
	 * Countdown length in seconds and the starting value of `remainingSeconds`.
	 */
	private static final int COUNTDOWN_SECONDS = 90;
	protected ImageView clearPhoneButton;
	EditText phoneEdit;
	FancyButton sendCodeButton;
	protected FancyButton confirmButton;
	EditText newPasswordEdit;

	View phoneLine;
	View newPasswordLine;

	ImageView toggleNewPasswordButton;
	ImageView clearNewPasswordButton;

	/**
	 * `passwordEdit` and `passwordLine` are bound to the layout's `codeEdit` and `codeLine` views,
	 * so the "password" sent on confirm is the text of that code field.
	 */
	private EditText passwordEdit;
	View passwordLine;
	private ContentObserver contentObserver;
	/**
	 * Turned true only by `stopCountdown` when a timer existed; it sends later send-code clicks to
	 * the `SelectDialog` branch.
	 */
	boolean countdownCancelled = false;
	/**
	 * Gate for the visibility toggle: while false, clicks on `toggleNewPasswordButton` return
	 * without changing anything.
	 */
	boolean newPasswordToggleEnabled = false;
	/**
	 * Current visibility of the new password; replaced by the return value of
	 * `toggleNewPasswordVisibility` on each permitted toggle.
	 */
	private boolean newPasswordVisible = false;

	// 短信验证码计时器
	private Timer countdownTimer = null;
	/**
	 * Decremented on the timer thread by the tick task and read on the handler side for the button
	 * text.
	 */
	int remainingSeconds = COUNTDOWN_SECONDS;

	public PhoneLoginDialog(Activity context) {
		super(context);
	}

	public PhoneLoginDialog(Activity context, int defStyle) {
		super(context, defStyle);
	}

	@Override
	int getLayoutId() {
		return R.layout.zzsdk_dialog_phone_login;
	}

	@Override
	void initViews() {
		this.setTitle(R.string.zzsdk_hint_edit_new_pwd);

		clearPhoneButton = (ImageView) findViewById(R.id.clearPhoneButton);
		clearPhoneButton.setOnClickListener(this);

		this.passwordLine = this.findViewById(R.id.codeLine);

		this.phoneLine = this.findViewById(R.id.phoneLine);
		this.newPasswordLine = this.findViewById(R.id.newPasswordLine);

		this.phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		this.phoneEdit.addTextChangedListener(new ClearIconTextWatcher(this, this.clearPhoneButton, null));
		this.phoneEdit.setOnFocusChangeListener(new PhoneLoginPhoneFocusListener(this));

		this.passwordEdit = (EditText) findViewById(R.id.codeEdit);
		this.passwordEdit.setOnFocusChangeListener(new PhoneLoginPasswordFocusListener(this));

		this.sendCodeButton = (FancyButton) findViewById(R.id.sendCodeButton);
		this.sendCodeButton.setOnClickListener(this);

		this.confirmButton = (FancyButton) findViewById(R.id.confirmButton);
		this.confirmButton.setOnClickListener(this);

		this.findViewById(R.id.goLoginButton).setOnClickListener(this);

		com.zz.sdk.core.InputHelper.setupTip((TextView) findViewById(R.id.tip));
		phoneEdit.setText("");

		this.toggleNewPasswordButton = (ImageView) findViewById(R.id.toggleNewPasswordButton);
		this.toggleNewPasswordButton.setOnClickListener(this);

		this.clearNewPasswordButton = (ImageView) findViewById(R.id.clearNewPasswordButton);
		this.clearNewPasswordButton.setOnClickListener(this);

		this.newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
		this.newPasswordEdit.addTextChangedListener(new ClearIconTextWatcher(this, clearNewPasswordButton,
				this.toggleNewPasswordButton));
		this.newPasswordEdit.setOnFocusChangeListener(new ClearButtonFocusListener(this));

		this.newPasswordEdit.setText("");

		// Kept so `release` can unregister it; the observer is given the phone field and the code
		// field.
		this.contentObserver = com.zz.sdk.core.InputHelper.registerCodeObserver(this.activity, this.phoneEdit, this.passwordEdit);
	}

	@Override
	public void onResult(Object result) {
		// Assumes the callback delivers a `Boolean`; null would fail when `onConfirmed` unboxes
		// it.
		this.onConfirmed((Boolean) result);
	}

	public void onConfirmed(Boolean confirmed) {
		if (confirmed) {
			// Type 0 and the `AccountManager` sign are handed to `BindPhoneTask3` along with the
			// phone text.
			this.verifyPhoneCode(phoneEdit.getText().toString(), 0, com.zz.sdk.core.AccountManager.getInstance(this.activity).getSign());
		}
	}

	private void verifyPhoneCode(String phone, int type, String sign) {
		showLoading();
		(new BindPhoneTask3(this, phone, type, sign)).execute();
	}

 	private void loginWithPhone(String phone, String password, String newPassword) {
		this.showLoading();
		(new SaveAccountTask(this, phone, password, newPassword)).execute();
	}

	/**
	 * Returns the new visibility rather than changing a field, because the boolean parameter is
	 * only a local copy; the caller must store the result. Passing true switches to text-password
	 * input with the hidden icon and returns false; passing false switches to visible-password
	 * input with the shown icon and returns true. An exception while changing input type or icon
	 * is printed and false is returned. One thrown while moving the cursor returns the
	 * already-updated value.
	 */
	public static boolean toggleNewPasswordVisibility(boolean newPasswordVisible, Context context, EditText editText,
			ImageView toggleNewPasswordButton) {
		try {

			if (newPasswordVisible) { // 隐藏密码，设置密码不可见
				newPasswordVisible = false;
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				toggleNewPasswordButton.setImageDrawable(DrawableRes.DL_LOGIN_DISOBSERVE_BTN_NORMAL.getDrawable(context));
			} else { // 显示密码，设置密码可见
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				toggleNewPasswordButton.setImageDrawable(DrawableRes.DL_LOGIN_OBSERVE_BTN_NORMAL.getDrawable(context));
				newPasswordVisible = true;
			}

			// The cursor goes to the trimmed length. For example, `"abc  "` has trimmed length 3,
			// so the cursor lands at index 3, before the trailing spaces. All-blank text skips the
			// call.
			if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
				editText.setSelection(editText.getText().toString().trim().length());
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return newPasswordVisible;
	}

	private void sendLoginCode(String phone) {
		this.showLoading();
		(new SendCodeTask3(this, phone)).execute();
	}

	@Override
	public void onClick(View v) {
		int id = this.getViewId(v);
		if (id == R.id.sendCodeButton) {
			String phone = com.zz.sdk.core.InputHelper.checkPhone(this.phoneEdit);
			// Both branches require a valid phone; `countdownCancelled` alone picks between
			// sending directly and showing the `SelectDialog`.
			if (phone != null && !countdownCancelled) {
				this.sendLoginCode(phone);
			}else if(phone != null && countdownCancelled)
			{
				(new SelectDialog(activity, com.zz.sdk.core.ResourceUtil.getResId(activity, R.id.top), this)).show();
				
			}
		} else if (id == R.id.confirmButton) {
			String phone = InputHelper.checkPhone(phoneEdit);
			if (phone != null) {
				String password = passwordEdit.getText().toString();
				// An empty code stops here with a toast before the new password is checked.
				if (TextUtils.isEmpty(password)) {
					showToast(R.string.zzsdk_confirm);
				} else {
					String newPassword = newPasswordEdit.getText().toString();
					// The casts assume `checkPassword` returns a `Boolean` pass flag first and the
					// failure message second; only a passing check reaches `loginWithPhone`.
					Pair pair = AccountManager.checkPassword(newPassword);
					if (!(Boolean)pair.first) {
						showToast((CharSequence)pair.second);
					}else{
						this.loginWithPhone(phone, password, newPassword);	
					}
				}
			}
		} else if (id == R.id.clearPhoneButton) {
			phoneEdit.setText("");
		} else if (id == R.id.clearNewPasswordButton) {
			newPasswordEdit.setText("");
		} else if (id == R.id.goLoginButton) {
			// A true result from `isInvalid` for the phone field ends the click, so nothing is
			// copied into the `Router`.
			if (com.zz.sdk.core.AppConfig.isInvalid(this.phoneEdit, 
					this.getResString(R.string.zzsdk_check_phone_succeed))) {
				return;
			}
			// The phone is stored as typed, while the code and new password are trimmed before
			// being stored.
			Router.getInstance(activity).loginPhone = phoneEdit.getText().toString();
			Router.getInstance(activity).loginCode = passwordEdit.getText().toString().trim();
			Router.getInstance(activity).loginNewPassword = newPasswordEdit.getText().toString().trim();
			DialogStack.startDialog(this.activity, AccountLoginDialog.class, getBundle());
		} else if (id == R.id.toggleNewPasswordButton) {
			// Toggle clicks are ignored until `newPasswordToggleEnabled` is true.
			if (!this.newPasswordToggleEnabled) {
				return;
			}
			this.newPasswordVisible = toggleNewPasswordVisibility(this.newPasswordVisible, activity, this.newPasswordEdit,
					this.toggleNewPasswordButton);
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// Clears any existing timer first so only one tick source runs, then creates a fresh
		// `Timer`, since a cancelled one rejects new tasks. Zero delay means the first tick fires
		// at once, turning 90 into 89.
		this.stopCountdown();
		CountdownTimerTask2 countdownTask = new CountdownTimerTask2(this);
		this.countdownTimer = new Timer();
		this.countdownTimer.schedule(countdownTask, 0l, 1000l);
	}

	final void stopCountdown() {
		if (this.countdownTimer != null) {
			// `purge` and `cancel` end the timer; nulling the field makes further `stopCountdown`
			// calls no-ops, so they leave `countdownCancelled` as it is.
			this.countdownTimer.purge();
			this.countdownTimer.cancel();
			this.countdownTimer = null;
			this.countdownCancelled = true;
		}
	}

	@Override
	public void release() {
		super.release();

		// Errors from unregistering are printed only, so `release` completes after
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
