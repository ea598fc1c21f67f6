/*
 * Shows the update prompt as a Runnable so it can be posted to the UI thread, where dialogs must
 * be shown.
 */
package com.torsato.cache;

import android.app.Activity;
import android.app.AlertDialog;

class UpdateDialogRunnable implements Runnable {
    final Activity activity;
    final String message;
    final String url;
    final int flag;
    final ActivityTracker host;

    UpdateDialogRunnable(ActivityTracker host, Activity activity, String message, String url,int flag) {
        this.host = host;
        this.activity = activity;
        this.message = message;
        this.url = url;
        this.flag = flag;
    }

    public void run() {


            // The dialog is not cancelable, so back presses and outside taps can't close it; both
            // button listeners receive this runnable to reach its fields.
            new android.app.AlertDialog.Builder(activity)
                    .setTitle("检查更新")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("下载", new DownloadClickListener(this))
                    .setNeutralButton("取消", new CancelClickListener(this)).show();

    }


}
