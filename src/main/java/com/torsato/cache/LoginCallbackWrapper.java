/*
 * Wraps a caller's login listener: cancel and success pass straight through, while failures are
 * posted to the UI thread through LoginFailedRunnable, which may show a dialog instead of calling
 * the listener.
 */
package com.torsato.cache;

import android.app.Activity;

import com.torsato.bean.UserInfo;
import com.torsato.listener.ILoginListener;

class LoginCallbackWrapper implements ILoginListener {
    final Activity activity;
    final ILoginListener listener;
    final ActivityTracker host;


    LoginCallbackWrapper(ActivityTracker host, ILoginListener listener, Activity activity) {
        this.host = host;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.listener.onCancel();
    }

    @Override
    public void onFailed(String message) {
        MainThreadUtils.runOnUiThread(new LoginFailedRunnable(this, message));
    }

    @Override
    public void onSuccess(UserInfo info) {
        this.listener.onSuccess(info);
        // The caller is notified first; the dialog then uses the host's stored login notice.
        if (this.host.hasLoginNotice()) {
            MainThreadUtils.showDialog(this.activity, this.host.getLoginNotice().getTitle(), this.host.getLoginNotice().getContent());
        }

    }

}
