/*
 * Collects a phone number and password, plus an ID-card number and verification code when no
 * username is stored, and submits them on a worker thread to bind a real name. The code button
 * starts SendCodeTask; once a countdown has been stopped, it opens a SelectDialog instead, whose
 * answer leads to CheckPhoneTask with type 4. A successful code request disables the button and
 * starts a 90-second Timer countdown through CountdownTask2. submitBindPhone must fill the phone,
 * password, idCard and captcha fields before SubmitRunnable starts, because that thread reads them
 * straight from the dialog. setParams must run before goBack, because goBack picks its exit from
 * payIcValidate and realNameState, which setParams stores.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.recharge.PayCallback;
import com.zz.sdk.recharge.PayLayout;

import java.util.Map;
import java.util.Timer;

public class BindPhoneDialog extends BaseDialog implements View.OnClickListener, DialogCallback {
    private EditTextWithDel phoneInput;
    private EditTextWithDel passwordInput;
    private EditTextWithDel idCardInput;
    private EditTextWithDel captchaInput;
    PayLayout payLayout;
    String phone;
    String password;
    String idCard;
    String captcha;
    ApiClient apiClient;
    /**
     * Copied from AccountManager in setParams; a value of 2 makes goBack show the set-account tip
     * instead of clearing every dialog.
     */
    private int realNameState;
    /**
     * Read from the "payIcValidate" param and left at 0 when it is absent. 0 clears all dialogs on
     * back or success, 2 re-enables closing of the pay layout, and any other non-zero value pops
     * the top dialog.
     */
    int payIcValidate;
    FancyButton sendCodeButton;
    private FancyButton nextButton;
    /**
     * Set to true by stopCountdown only when it cancels a live timer, and never set back to false
     * here. Once true, the code button opens SelectDialog instead of sending a code, and
     * CountdownUpdateRunnable uses it to pick the final button label.
     */
    boolean countdownCancelled = false;
    private Timer countdownTimer = null;
    /**
     * Decremented on the Timer thread each tick, read on the handler thread, and reset to 90 by
     * CountdownUpdateRunnable when it reaches 0.
     */
    int countdownSeconds = 90;
    /**
     * Bound to the thread that builds the dialog; SubmitRunnable posts its results here so they
     * run on that thread instead of the worker thread.
     */
    Handler uiHandler = new Handler();
    private FrameLayout layoutContainer;

    public BindPhoneDialog(Activity activity) {
        super(activity);
    }

    public BindPhoneDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * The positive button's DismissListener only closes the tip, so this dialog stays open behind
     * it.
     */
    private void showSetAccountTip() {
        (new TipDialog(this.activity)).setMessage(this.getString(R.string.zzsdk_set_account_tip)).setTitle(this.getString(R.string.zzsdk_finish_and_enter_game)).setPositiveButton(this.getString(R.string.zzsdk_idcard_rule), new DismissListener(this)).show();
    }

    /**
     * Checks run in order: phone, then password, then, only when no username is stored, ID card
     * and then captcha. The first failure shows a toast and stops. With a stored username, idCard
     * and captcha keep whatever values they held before, which is null on the first submit.
     */
    private void submitBindPhone() {
        this.phone = this.phoneInput.getText().toString().trim();
        Pair check = AccountManager.validatePhone(this.phone);
        if(!(Boolean)check.first) {
            this.showToast("" + (String)check.second);
        } else {
            this.password = this.passwordInput.getText().toString().trim();
            check = AccountManager.validatePassword(this.password);
            if(!(Boolean)check.first) {
                this.showToast((CharSequence)check.second);
            } else {
                if(AccountManager.getInstance(this.activity).getUsername() == null || AccountManager.getInstance(this.activity).getUsername().length() == 0) {
                    this.idCard = this.idCardInput.getText().toString().trim();
                    check = AccountManager.validateIdCard(this.idCard);
                    if(!(Boolean)check.first) {
                        this.showToast((CharSequence)check.second);
                        return;
                    }

                    this.captcha = this.captchaInput.getText().toString().trim();
                    if(this.captcha == null || this.captcha.length() == 0) {
                        this.showToast(this.getString(R.string.zzsdk_confirm));
                        return;
                    }
                }

                // Loading is shown before the thread starts; SubmitSuccessRunnable or
                // SubmitFailureRunnable hides it again.
                this.showMessage(this.getString(R.string.zzsdk_bind_phone_succeed_tip));
                (new Thread(new SubmitRunnable(this))).start();
            }
        }
    }

    /**
     * Stopping first keeps two timers from decrementing the same counter. The first tick fires at
     * 0 ms and shows 89, so the 90th tick reaches 0 about 89 seconds later.
     */
    final void startCountdown() {
        this.stopCountdown();
        CountdownTask2 task = new CountdownTask2(this);
        this.countdownTimer = new Timer();
        this.countdownTimer.schedule(task, 0L, 1000L);
    }

    /**
     * Nulling the timer makes repeat calls do nothing. countdownCancelled is set only when a timer
     * was actually running.
     */
    final void stopCountdown() {
        if(this.countdownTimer != null) {
            this.countdownTimer.purge();
            this.countdownTimer.cancel();
            this.countdownTimer = null;
            this.countdownCancelled = true;
        }

    }

    /**
     * Rounds by adding 0.5 and truncating: 30 dp at density 1.33 gives 39.9 + 0.5 = 40.4, which
     * becomes 40 px.
     */
    public static int toPixels(float value, float density) {
        return (int)(value * density + 0.5F);
    }

    public static int dpToPx(Context context, int dp) {
        return toPixels(dp, context.getResources().getDisplayMetrics().density);
    }

    /**
     * CheckPhoneTask hides this loading view in its result handler.
     */
    private void requestPhoneCode(String phone, int type, String token) {
        showLoading();
        (new CheckPhoneTask(this, phone, type, token)).execute();
    }

    /**
     * loginName goes through validatePhone and phone goes through validateIdCard; SendCodeTask
     * starts only when both pass. onClick passes the phone field as loginName and the ID-card
     * field as phone.
     */
    private void requestRealNameBind(String phone, String loginName, String accessToken) {
        Pair check = AccountManager.validatePhone(loginName);
        if(!(Boolean)check.first) {
            this.showToast("" + (String)check.second);
        } else {
            check = AccountManager.validateIdCard(phone);
            if(!(Boolean)check.first) {
                this.showToast((CharSequence)check.second);
            } else {
                showLoading();
                (new SendCodeTask(this, phone, loginName, accessToken)).execute();
            }
        }
    }

    /**
     * With a stored username, the account and code rows are hidden and the password field gets IME
     * option 6 (IME_ACTION_DONE), since it is now the last visible input.
     */
    void initViews() {
        this.setTitle(R.string.zzsdk_bind_phone);
        AccountManager accountManager = AccountManager.getInstance(this.activity);
        this.apiClient = ApiClient.getInstance(this.activity);
        this.phoneInput = (EditTextWithDel)this.findViewById(R.id.edit_input1);
        this.passwordInput = (EditTextWithDel)this.findViewById(R.id.edit_input2);
        this.idCardInput = (EditTextWithDel)this.findViewById(R.id.edit_input3);
        this.captchaInput = (EditTextWithDel)this.findViewById(R.id.edit_input4);
        this.nextButton = (FancyButton)this.findViewById(R.id.login_account_btn);
        this.nextButton.setOnClickListener(this);
        this.sendCodeButton = (FancyButton)this.findViewById(R.id.fb_get_code);
        this.sendCodeButton.setOnClickListener(this);
        this.layoutContainer = (FrameLayout)this.findViewById(R.id.fl_lr_btn);
        if(accountManager.getUsername() != null && accountManager.getUsername().length() > 0) {
            this.findViewById(R.id.ll_input_account).setVisibility(View.GONE);
            this.findViewById(R.id.ll_input_code).setVisibility(View.GONE);
            this.passwordInput.setImeOptions(6);
        } else {
            this.findViewById(R.id.ll_input_account).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_input_code).setVisibility(View.VISIBLE);
        }

        this.findViewById(R.id.back_button).setOnClickListener(this);
        LinearLayout.LayoutParams params;
        // A display wider than it is tall picks the landscape layout when the dialog is built;
        // onConfigChanged handles later rotations.
        if(getWindow().getWindowManager().getDefaultDisplay().getWidth() > getWindow().getWindowManager().getDefaultDisplay().getHeight()) {
            this.setCloseButtonVisible(true);
            this.layoutContainer.setVisibility(View.GONE);
            // -1 is MATCH_PARENT. The last margin assignments decide the result: 106 dp on each
            // side and 30 dp on top.
            params = new LinearLayout.LayoutParams(-1, -1);
            params.leftMargin = dpToPx(this.activity, 106);
            params.rightMargin = dpToPx(this.activity, 106);
            params.leftMargin = dpToPx(this.activity, 36);
            params.rightMargin = dpToPx(this.activity, 36);
            params.leftMargin = dpToPx(this.activity, 106);
            params.rightMargin = dpToPx(this.activity, 106);
            params.topMargin = dpToPx(this.activity, 30);
            this.nextButton.setLayoutParams(params);
        } else {
            this.setCloseButtonVisible(false);
            this.layoutContainer.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(-1, -1);
            params.leftMargin = dpToPx(this.activity, 16);
            params.rightMargin = dpToPx(this.activity, 16);
            params.topMargin = dpToPx(this.activity, 30);
            this.nextButton.setLayoutParams(params);
        }

    }

    /**
     * Uses the same two layouts as initViews, but with a 40 dp top margin in landscape instead of
     * 30. Any other orientation value leaves the layout as it was.
     */
    public void onConfigChanged(Configuration newConfig) {
        LinearLayout.LayoutParams params;
        if (newConfig.orientation == this.activity.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            this.setCloseButtonVisible(false);
            this.layoutContainer.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(-1, -1);
            params.leftMargin = dpToPx(this.activity, 16);
            params.rightMargin = dpToPx(this.activity, 16);
            params.topMargin = dpToPx(this.activity, 30);
            this.nextButton.setLayoutParams(params);
        } else if (newConfig.orientation == this.activity.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            this.setCloseButtonVisible(true);
            this.layoutContainer.setVisibility(View.GONE);
            params = new LinearLayout.LayoutParams(-1, -1);
            params.leftMargin = dpToPx(this.activity, 106);
            params.topMargin = dpToPx(this.activity, 40);
            params.rightMargin = dpToPx(this.activity, 106);
            this.nextButton.setLayoutParams(params);
        }
    }

    /**
     * Ignores selected and sends the ID-card field text as the phone, with type 4 and the stored
     * token.
     */
    public void requestVoiceCode(Boolean selected) {
        this.requestPhoneCode(this.idCardInput.getText().toString().trim(), 4, AccountManager.getInstance(this.activity).getToken());
    }

    /**
     * Called back by SelectDialog; value must be a Boolean, or the cast throws ClassCastException.
     */
    public void onResult(Object value) {
        this.requestVoiceCode((Boolean)value);
    }

    /**
     * payLayout may come back null. payIcValidate must be an Integer when present. realNameState
     * is read only here, so later changes in AccountManager are not seen.
     */
    public void setParams(Map params) {
        super.setParams(params);
        this.payLayout = (PayLayout)params.get("payLayout");
        Object icValidate = params.get("payIcValidate");
        if(icValidate != null) {
            this.payIcValidate = ((Integer)icValidate).intValue();
        }

        this.realNameState = AccountManager.getInstance(this.activity).getRealNameState();
    }

    int getLayoutId() {
        return R.layout.zzsdk_dialog_account_register;
    }

    /**
     * With payIcValidate 2, back only re-enables the pay layout's close and leaves this dialog on
     * the stack.
     */
    protected void goBack() {
        if(this.payIcValidate != 0) {
            if(this.payIcValidate == 2) {
                if(this.payLayout != null && this.payLayout instanceof PayCallback) {
                    ((PayCallback)this.payLayout).setCloseEnabled(true);
                }
            } else {
                DialogStack.popTop(this.activity);
            }
        } else if(this.realNameState == 2) {
            this.showSetAccountTip();
        } else {
            DialogStack.clearAll(this.activity);
        }

    }

    public void onBackPressed() {
        this.goBack();
    }

    /**
     * The code button does nothing while InputHelper.getNonEmptyText returns null for the ID-card
     * field.
     */
    public void onClick(View view) {
        switch(this.getViewId(view)) {
            case R.id.fb_get_code:
                if(InputHelper.getNonEmptyText(this.idCardInput) != null) {
                    if(!this.countdownCancelled) {
                        this.requestRealNameBind(this.idCardInput.getText().toString().trim(), this.phoneInput.getText().toString().trim(), AccountManager.getInstance(this.activity).getUserId());
                    } else {
                        (new SelectDialog(this.activity, ResourceUtil.getResId(this.activity, R.id.top), this)).show();
                    }
                }
                break;
            case R.id.login_account_btn:
                this.submitBindPhone();
                break;
            case R.id.back_button:
                this.goBack();
        }

    }

    /**
     * Sizes both the content and the window to MATCH_PARENT and centres the window.
     */
    public void setContentView(View view) {
        this.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * Sets the window to full size again after it is shown.
     */
    public void show() {
        super.show();
        this.getWindow().setLayout(-1, -1);
    }
}
