/*
 * The real-name form. initViews binds the name, ID card and phone fields, reads KEY_NEED_ALIAS
 * into bindOnSuccess and starts LoadCachedNameThread. onClick routes by view id: clear, send code,
 * or submit, where the name must be non-empty and the ID card must pass validateIdCard before
 * RealNameAuthTask runs. onResult, reached from SelectDialog, starts GiftCheckTask. The countdown
 * is a Timer running CountdownTask3 every second, and release cancels it when the dialog is
 * destroyed.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.InputHelper;

import java.util.Timer;

/**
 * Real-name check by name and ID card, with the account's phone and an SMS code; when asked,
 * the phone binding follows.
 */
public class AliasPage extends BaseDialog implements View.OnClickListener, DialogCallback {

    EditText accountInput;
    View clearIcon;
    View accountUnderline;
    View phoneUnderline;
    EditText phoneEdit;
    private EditText idCardInput;
    TextView sendCodeButton;
    ApiClient apiService;
    String userSession;
    boolean bindOnSuccess;
    boolean voiceMode;
    int countdownSeconds = 90;
    Handler uiHandler = new Handler();
    private Timer countdownTimer;

    public AliasPage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_dialog_gift_realname;
    }

    @Override
    void initViews() {
        setTitle(R.string.zzsdk_gift_realname_title);
        apiService = ApiClient.getInstance(activity);
        userSession = AccountManager.getInstance(activity).getUid();
        // The cast needs a Boolean under KEY_NEED_ALIAS; when the key is absent, FALSE is used.
        bindOnSuccess = (Boolean) getParam("KEY_NEED_ALIAS", Boolean.FALSE);
        accountInput = (EditText) findViewById(R.id.gift_realname_name);
        clearIcon = findViewById(R.id.clear_icon);
        accountUnderline = findViewById(R.id.clear_underline1);
        phoneUnderline = findViewById(R.id.phoneLine);
        idCardInput = (EditText) findViewById(R.id.gift_realname_idcard);
        phoneEdit = (EditText) findViewById(R.id.gift_realname_tel);
        sendCodeButton = (TextView) findViewById(R.id.gift_realname_get_code);
        accountInput.setOnFocusChangeListener(new ClearFocusListener(this));
        phoneEdit.setOnFocusChangeListener(new HintFocusListener(this));
        clearIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.gift_realname_commit).setOnClickListener(this);
        new LoadCachedNameThread(this).start();
    }

    public void onClick(View v) {
        int id = getViewId(v);
        if (id == R.id.clear_icon) {
            accountInput.setText("");
        } else if (id == R.id.gift_realname_get_code) {
            // checkPhone has already shown the reason for a bad number, so a null phone simply
            // ends the click.
            String phone = InputHelper.checkPhone(phoneEdit);
            // voiceMode turns true when a running countdown is stopped. From then on, the button
            // opens SelectDialog with this page as callback instead of sending the code at once.
            if (phone != null && voiceMode) {
                new SelectDialog(activity, R.id.top, this).show();
            } else if (phone != null) {
                showLoading();
                new SendCodeTask2(this, phone).execute();
            }
        } else if (TextUtils.isEmpty(accountInput.getText())) {
            showMessage(R.string.zzsdk_gift_realname_name_hint);
        } else {
            android.util.Pair check = AccountManager.validateIdCard(idCardInput.getText().toString().trim());
            if (!(Boolean) check.first) {
                showMessage((CharSequence) check.second);
                return;
            }
            showLoading();
            new RealNameAuthTask(this, accountInput.getText().toString().trim(), idCardInput.getText().toString().trim()).execute();
        }
    }

    public void onResult(Object result) {
        // The result must be a Boolean, and false does nothing. True sends GiftCheckTask the
        // trimmed phone, 1 and the account's sign.
        if ((Boolean) result) {
            showLoading();
            new GiftCheckTask(this, phoneEdit.getText().toString().trim(), 1, AccountManager.getInstance(activity).getSign()).execute();
        }
    }

    final void startCountdown() {
        // Any running timer is cancelled first, so repeated calls leave only one timer ticking;
        // this also sets voiceMode.
        stopCountdown();
        countdownTimer = new Timer();
        // The first tick comes at once, then every 1000 ms, on the Timer's own thread rather than
        // the UI thread.
        countdownTimer.schedule(new CountdownTask3(this), 0L, 1000L);
    }

    final void stopCountdown() {
        if (countdownTimer != null) {
            // Nulling the field makes a second call do nothing, so voiceMode is set only when a
            // timer was actually running.
            countdownTimer.cancel();
            countdownTimer = null;
            voiceMode = true;
        }
    }

    @Override
    public void release() {
        // destroy calls release, so the timer thread stops when the dialog is torn down.
        super.release();
        stopCountdown();
    }
}
