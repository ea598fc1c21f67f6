package com.zz.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;

/**
 * The real-name screen for an account without a login name: the BindPhoneDialog form, whose second
 * field takes the real name, checked on the server as name, ID card, phone and code.
 */
public class AccountPage extends BindPhoneDialog {

    String realName;

    boolean verified;

    /**
     * 0 when opened after login (the screens close when done); else opened from the pay screen.
     */
    int entryType;

    public AccountPage(Activity activity) {
        super(activity);
    }

    @Override
    public void setParams(java.util.Map params) {
        super.setParams(params);
        entryType = (Integer) getParam("key_entry_type", 0);
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        if (getViewId(view) != R.id.login_account_btn) {
            super.onClick(view);
            return;
        }
        phone = text(R.id.edit_input1);
        realName = text(R.id.edit_input2);
        idCard = text(R.id.edit_input3);
        captcha = text(R.id.edit_input4);
        showLoading();
        new Thread(new LoginTask(this)).start();
    }
}
