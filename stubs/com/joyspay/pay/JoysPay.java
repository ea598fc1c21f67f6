// Stand-in for the JoysPay SDK's pay entry (a billing service, not rebuilt): it answers the listener on
// the main thread with -1 (failed: unpaid), unless a test's own call has set the code of the next answer.
package com.joyspay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class JoysPay {
    private static Integer nextCode;

    /** For tests only: the code of the next answer. */
    public static synchronized void answerNext(int code) {
        nextCode = code;
    }

    public static synchronized void pay(Activity activity, String orderInfo, final ResultListener listener) {
        final int code = nextCode == null ? -1 : nextCode;
        nextCode = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.result(code, code == 0 ? "paid" : "not paid");
            }
        });
    }
}
