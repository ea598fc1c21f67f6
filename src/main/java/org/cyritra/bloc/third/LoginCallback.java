/*
 * Bridges a Facebook login result into the share flow: a successful login runs the stored
 * follow-up task, while cancel and error go to the optional share listener under the Facebook
 * object's current share type.
 */
package org.cyritra.bloc.third;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.cyritra.bloc.third.interfaces.OnShareListener;

class LoginCallback implements FacebookCallback<LoginResult> {
    final ThirdFaceBook facebook;
    final Runnable runnable;
    final OnShareListener listener;

    LoginCallback(ThirdFaceBook facebook, Runnable runnable, OnShareListener listener) {
        this.facebook = facebook;
        this.runnable = runnable;
        this.listener = listener;
    }

    /**
     * The login result itself is ignored; success only triggers the pending task, and the error
     * path passes no message.
     */
    public void handleResult(LoginResult loginResult) {
        this.runnable.run();
    }

    @Override
    public void onCancel() {
        if (listener != null) listener.onShareCancel(facebook.getShareType());
    }

    @Override
    public void onError(FacebookException error) {
        if (listener != null) listener.onShareFailed(facebook.getShareType(), null);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleResult(loginResult);
    }
}
