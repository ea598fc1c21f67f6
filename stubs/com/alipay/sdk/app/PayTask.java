// Stand-in for Alipay's client SDK (a billing service, not rebuilt): pay blocks like the real call and
// answers "resultStatus={6001};..." (the player cancelled: unpaid), unless a test's own call has set the
// status of the next answer (9000 paid, 4000 failed ...).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status of the next answer. */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
            return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
        }
    }
}
