/*
 * Dialog that collects a name, validates it, and passes it with the phone and token held by Router
 * to a background RegisterTask. initViews wires the register button and toggle icon to this
 * dialog's onClick, the open-later button to an OpenLaterListener, and the name field's focus to
 * onFocusChange. The toggle acts only while focused is true, as set from InputHelper.showToggle.
 * RegisterTask later posts its result back through the dialog's handler, using the userStore and
 * accountManager created here.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.lib.widget.EditTextWithDel;

public class RegisterDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageView togglePwdIcon;
    private EditTextWithDel nameEdit;

    private View underline;

    private boolean pwdVisible = false;
    private boolean focused = false;

    ApiClient userStore;
    AccountManager accountManager;

    public RegisterDialog(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_dialog_custom;
    }

    @Override
    void initViews() {
        setTitle(R.string.zzsdk_later);
        // Both must be set before submit runs, since RegisterTask and RegisterSuccessRunnable read
        // userStore and accountManager from this dialog.
        accountManager = AccountManager.getInstance(activity);
        userStore = ApiClient.getInstance(activity);

        underline = findViewById(R.id.et_reg_name_underline);
        nameEdit = (EditTextWithDel) findViewById(R.id.et_reg_name);
        nameEdit.setOnFocusChangeListener(this);
        togglePwdIcon = (ImageView) findViewById(R.id.iv_toggle_rpwd);

        findViewById(R.id.btn_register).setOnClickListener(this);
        togglePwdIcon.setOnClickListener(this);
        findViewById(R.id.btn_open_later).setOnClickListener(new OpenLaterListener(this));
    }

    private void submit() {
        // Loading is shown before validation, so the invalid branch must hide it again.
        showLoading(getString(R.string.zzsdk_real_name_hint));
        String strName = nameEdit.getText().toString();
        Pair res = AccountManager.validateName(strName);
        // validateName returns a Pair whose first is a Boolean result and second the message to
        // show on failure.
        if (!(Boolean) res.first) {
            showToast((CharSequence) res.second);
            hideLoading();
        } else {
            String strUsername = Router.getInstance(activity).phone;
            String sessionId = Router.getInstance(activity).token;
            // Router's phone and token are copied and then blanked, so a later submit before
            // Router is refilled reads empty strings.
            Router.getInstance(activity).phone = "";
            Router.getInstance(activity).token = "";
            // The network call runs off the UI thread; the validated name is passed as the task's
            // password argument.
            new Thread(new RegisterTask(this, strUsername, sessionId, strName)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (getViewId(v)) {
            case R.id.iv_toggle_rpwd:
                // focused holds the last result of InputHelper.showToggle, so taps are ignored
                // while the field lacks focus.
                if (focused)
                    pwdVisible = InputHelper.togglePassword(pwdVisible, activity, nameEdit, togglePwdIcon);
                break;

            case R.id.btn_register:
                submit();
                break;

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes both show or hide the toggle icon and update the underline view through
        // InputHelper.
        focused = InputHelper.showToggle(hasFocus, togglePwdIcon);
        InputHelper.updateFocusViews(activity, null, hasFocus, null, null, underline);
    }
}
