package com.zz.sdk.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's next key on the account field moves on to the password.
 */
class PhoneEditorActionListener implements TextView.OnEditorActionListener {

    final AccountBindDialog owner;

    PhoneEditorActionListener(AccountBindDialog owner) {
        this.owner = owner;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return owner.passwordInput.requestFocus();
    }
}
