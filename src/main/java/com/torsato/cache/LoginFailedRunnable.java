/*
 * Runs on the UI thread and decides whether a login failure message becomes a dialog or goes to
 * the wrapped listener.
 */
package com.torsato.cache;

import android.util.Log;

class LoginFailedRunnable implements Runnable {
    final LoginCallbackWrapper parent;
    final String message;


    LoginFailedRunnable(LoginCallbackWrapper host, String message) {
        this.parent = host;
        this.message = message;
    }

    public void run() {
        try {
            // the code sits between the first ':' and the first ','; code 1 means forbidden
            int code = Integer.parseInt(this.message.substring(this.message.indexOf(":") + 1, this.message.indexOf(",")));
            // For example, "code:1,msg:x" parses to 1 and shows "x", the text after the last ':'.
            if (code == 1) {
                Log.d("frameLib.mus", "dhl but new add forbidden");
                String text = this.message.substring(this.message.lastIndexOf(":") + 1);
                MainThreadUtils.showDialog(this.parent.activity, text, false);
                return;
            }
        } catch (Exception e) {
        }

        // Reached for any other code and whenever parsing throws, for example when the message has
        // no ','.
        this.parent.listener.onFailed(this.message);
    }
}
