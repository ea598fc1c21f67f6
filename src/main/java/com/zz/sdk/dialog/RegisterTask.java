/*
 * Runnable started on a plain thread by RegisterDialog.submit; it calls userStore.register with
 * the account, token and password, then posts a success or failure runnable to the owner's handler
 * so the UI work happens there.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.data.LoginInfo;

class RegisterTask implements Runnable {

    final RegisterDialog owner;
    final String account;
    final String token;
    final String password;

    RegisterTask(RegisterDialog dlg, String userId, String sessiod, String strPassword) {
        owner = dlg;
        account = userId;
        token = sessiod;
        password = strPassword;
    }

    @Override
    public void run() {
        LoginInfo ar = owner.userStore.register(account, token, password);
        if (ar.isSuccess()) {
            owner.handler.post(new RegisterSuccessRunnable(this));
        } else {
            owner.handler.post(new RegisterFailRunnable(this, ar));
        }
    }
}
