/*
 * A dialog form for resetting a password. initViews binds the fields, prefills the account and
 * password from Router's pending values, and sends both buttons to onClick. The send-code button
 * asks the server for a code on a background thread and reports back through runOnUi. The confirm
 * button, once a code has been typed, shows the waiting box and hands the account, the new
 * password and the code to ForgetPwdTask.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.data.ApiResult;

/**
 * Finds a password by account: the account (its phone) gets a code, which sets the new password.
 */
public class AccountDialog extends BaseDialog implements View.OnClickListener {

    ImageView accountIcon;
    EditText accountInput;
    View accountEdit;
    boolean accountFocused;
    ImageView passwordIcon;
    EditText passwordInput;
    View passwordEdit;
    boolean passwordFocused;
    private EditText codeInput;
    ApiClient apiClient;

    public AccountDialog(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_dialog_find_pwd;
    }

    @Override
    void initViews() {
        setTitle(R.string.zzsdk_found_pwd);
        apiClient = ApiClient.getInstance(activity);
        accountIcon = (ImageView) findViewById(R.id.account_icon);
        accountInput = (EditText) findViewById(R.id.account_input);
        accountEdit = findViewById(R.id.clear_icon);
        passwordIcon = (ImageView) findViewById(R.id.password_icon);
        passwordInput = (EditText) findViewById(R.id.password_input);
        passwordEdit = findViewById(R.id.clear_icon1);
        codeInput = (EditText) findViewById(R.id.codeEdit);
        accountInput.setOnFocusChangeListener(new FirstFocusListener(this));
        passwordInput.setOnFocusChangeListener(new SecondFocusListener(this));
        accountInput.setText(Router.getInstance(activity).pendingAccount);
        passwordInput.setText(Router.getInstance(activity).pendingPassword);
        findViewById(R.id.sendCodeButton).setOnClickListener(this);
        findViewById(R.id.confirmButton).setOnClickListener(this);
    }

    public void onClick(View v) {
        // The account is read and trimmed before the branch, so both buttons use the same value.
        // An empty account is not stopped here and still goes to the server.
        final String account = accountInput.getText().toString().trim();
        if (getViewId(v) == R.id.sendCodeButton) {
            new Thread() {
                @Override
                public void run() {
                    // sendRegisterCode is a network call, so it runs off the UI thread. runOnUi
                    // posts the result handling to the main looper, where the toast is shown.
                    final ApiResult result = apiClient.sendRegisterCode(account);
                    runOnUi(new Runnable() {
                        public void run() {
                            if (result.isSuccess()) {
                                showToast(R.string.zzsdk_send_register);
                            } else {
                                InputHelper.showError(activity, result, null);
                            }
                        }
                    });
                }
            }.start();
        } else if (TextUtils.isEmpty(codeInput.getText())) {
            showToast(R.string.zzsdk_confirm);
        } else {
            showLoading();
            new ForgetPwdTask(this, account, passwordInput.getText().toString().trim(), codeInput.getText().toString().trim()).execute();
        }
    }
}
