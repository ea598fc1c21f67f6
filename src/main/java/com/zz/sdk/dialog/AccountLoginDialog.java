/*
 * Shows a login form with phone, account and password fields plus a captcha code fetched over the
 * network, and submits them as one login request. initViews wires each field's focus listener and
 * starts a captcha fetch right away. FetchVoiceCodeTask fills the captcha view and stores the code
 * in the shared Router, and the login click reads it back from there. The login click checks
 * phone, then account, then password, stopping with a toast at the first failure, and then runs
 * SubmitLoginTask, which hands its result to AccountManager.handleLoginResult.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.FeatureCheck;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.lib.widget.VerificationCodeView;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

public class AccountLoginDialog extends BaseDialog
        implements View.OnClickListener, View.OnFocusChangeListener {
    private String phoneNumber;
    private EditTextWithDel phoneEdit;
    private FancyButton loginButton;
    private String accountName;
    private ImageView clearIcon;
    private EditTextWithDel accountEdit;
    private EditText passwordEdit;
    private String passwordText;
    /**
     * Package-private so FetchVoiceCodeTask can set its code and enable it again.
     */
    VerificationCodeView verificationCodeView;
    private TextView registerLink;
    private ImageView accountIcon;
    /**
     * Package-private for PasswordFocusListener, which swaps its drawable when the phone field's
     * focus changes.
     */
    ImageView passwordIcon;
    /**
     * Restyled by CodeFocusListener when the password field gains or loses focus.
     */
    View codeUnderline;
    private View passwordUnderline;
    /**
     * Visibility flag passed into InputHelper.togglePasswordVisible and replaced by its return
     * value, so each click flips it; it starts as true.
     */
    private boolean rememberPassword = true;
    View passwordClearIcon;
    /**
     * Set in initViews before any task starts; SubmitLoginTask calls loginWithCode on it.
     */
    AccountManager loginService;

    public AccountLoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * Disables the captcha view and clears its code so it can't be clicked again mid-fetch;
     * FetchVoiceCodeTask enables it again whether or not the fetch succeeds.
     */
    private void resetVerificationCode() {
        this.verificationCodeView.setEnabled(false);
        this.verificationCodeView.setvCode("");
        new FetchVoiceCodeTask(this).start();
    }

    /**
     * The loading indicator shown here is hidden by SubmitLoginTask when its result arrives; the
     * task's constructor takes the account before the phone, so the two are swapped here.
     */
    private void submitLogin(String phone, String account, String code, String deviceId, String token) {
        showLoading(R.string.zzsdk_request_err_tip);
        new SubmitLoginTask(this, account, phone, code, deviceId, token).start();
    }

    /**
     * Does nothing until initViews has assigned clearIcon.
     */
    private void setClearIconVisible(boolean visible) {
        if (this.clearIcon != null) {
            if (visible) {
                this.clearIcon.setVisibility(View.VISIBLE);
            } else {
                this.clearIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void initViews() {
        setTitle(R.string.zzsdk_hint_edit_pwd);
        this.loginService = AccountManager.getInstance(this.activity);
        this.phoneEdit = (EditTextWithDel) findViewById(R.id.phone_input);
        this.passwordClearIcon = findViewById(R.id.clear_icon1);
        this.codeUnderline = findViewById(R.id.code_underline);
        this.passwordUnderline = findViewById(R.id.clear_underline1);
        this.phoneEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.accountEdit = (EditTextWithDel) findViewById(R.id.account_input);
        this.accountEdit.setOnFocusChangeListener(this);
        this.passwordEdit = (EditText) findViewById(R.id.password_input);
        this.passwordEdit.setOnFocusChangeListener(new CodeFocusListener(this));
        this.loginButton = (FancyButton) findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(this);
        this.verificationCodeView = ((VerificationCodeView) findViewById(R.id.verification_code_view));
        this.verificationCodeView.setOnClickListener(this);
        this.verificationCodeView.setNetCode(true);
        // Runs only after the captcha view is found and set to network mode, because the fetch
        // task writes into that view.
        resetVerificationCode();
        this.registerLink = ((TextView) findViewById(R.id.register_link));
        this.clearIcon = ((ImageView) findViewById(R.id.clear_icon));
        this.clearIcon.setOnClickListener(this);
        this.accountIcon = ((ImageView) findViewById(R.id.account_icon));
        this.passwordIcon = ((ImageView) findViewById(R.id.password_icon));
        if (FeatureCheck.isRealNameEnabled()) this.registerLink.setText(getString(R.string.zzsdk_real_name_reg));
        else {
            this.registerLink.setText("示例科技服务协议");
        }

        this.registerLink.setOnClickListener(this);
    }

    public void setIconState(ImageView imageView, boolean focused, Context context, Drawable focusedDrawable, Drawable normalDrawable) {
        if (focused) {
            imageView.setImageDrawable(focusedDrawable);
        } else {
            imageView.setImageDrawable(normalDrawable);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_dialog_account_login;
    }

    public void onClick(View view) {
        switch (getViewId(view)) {
            case R.id.clear_icon:
                // Clicking the clear icon toggles text visibility on the account field rather than
                // clearing it.
                this.rememberPassword = InputHelper.togglePasswordVisible(this.rememberPassword, this.activity, this.accountEdit, this.clearIcon);
                break;
            case R.id.verification_code_view:
                resetVerificationCode();
                break;
            case R.id.login_button:
                // The rest of this branch runs only when AppConfig.isInputEmpty returns false for
                // the phone field.
                if (!AppConfig.isInputEmpty(this.phoneEdit, getString(R.string.zzsdk_check_phone_succeed))) {
                    this.phoneNumber = this.phoneEdit.getText().toString();
                    // The pair's first element is a Boolean pass flag and its second is the
                    // message shown on failure; account validation below reuses the same variable.
                    Pair sendCodeButton = AccountManager.validatePhone(this.phoneNumber);
                    if (!(Boolean) sendCodeButton.first) {
                        Toast.makeText(this.activity, (CharSequence) sendCodeButton.second, 0).show();
                        return;
                    }
                    // The account is trimmed but the phone number is not.
                    this.accountName = this.accountEdit.getText().toString().trim();
                    sendCodeButton = AccountManager.validateAccount(this.accountName);
                    if (!(Boolean) sendCodeButton.first) {
                        Toast.makeText(this.activity, (CharSequence) sendCodeButton.second, 0).show();
                        return;
                    }
                    this.passwordText = this.passwordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(this.passwordText)) {
                        // An empty password shows the field's own hint text as the toast.
                        Toast.makeText(this.activity, this.passwordEdit.getHint(), 0).show();
                        return;
                    }
                    // The stored code and deviceId come from the shared Router, not from the
                    // captcha view.
                    submitLogin(this.phoneNumber, this.accountName, Router.getInstance(this.activity).code, Router.getInstance(this.activity).deviceId, this.passwordText);
                }
                break;
            case R.id.register_link:
                // Saves the phone and account into Router before the agreement opens, so they
                // can be restored.
                if (!AppConfig.isInputEmpty(this.phoneEdit, getString(R.string.zzsdk_check_phone_succeed))) {
                    String phoneNumber = this.phoneEdit.getText().toString();
                    Router.getInstance(this.activity).phone = phoneNumber;
                    String accountName = this.accountEdit.getText().toString().trim();
                    Router.getInstance(this.activity).account = accountName;
                    InputHelper.openAgreement(this.activity);
                }
                break;
        }
    }

    /**
     * Registered only on the account field; it swaps the account icon, restyles the password
     * underline and shows the clear icon only while the field has focus.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        setIconState(this.accountIcon, hasFocus, this.activity, this.activity.getResources().getDrawable(ResourceUtil.getResId(this.activity, R.drawable.zzsdk_dl_land)), this.activity.getResources().getDrawable(ResourceUtil.getResId(this.activity, R.drawable.zzsdk_dl_input_selected)));
        InputHelper.updateFocusStyle(this.activity, null, hasFocus, null, null, this.passwordUnderline);
        setClearIconVisible(hasFocus);
    }
}
