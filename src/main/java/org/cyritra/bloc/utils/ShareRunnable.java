/*
 * Shares one RecordData through RecordShareUtil's dialog, sending the result to a
 * ShareResultListener built on this runnable. Share toasts are requested only when the activity is
 * a BlocActivity.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;

import java.util.Map;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.db.RecordData;

class ShareRunnable implements Runnable {
    final RecordShareUtil shareUtil;
    final Activity activity;
    final RecordData item;
    final Map paras;

    ShareRunnable(RecordShareUtil recordShareUtil, Activity activity, RecordData item, Map paras) {
        shareUtil = recordShareUtil;
        this.activity = activity;
        this.item = item;
        this.paras = paras;
    }

    @Override
    public void run() {
        boolean showToast = activity instanceof BlocActivity ? true : false;
        shareUtil.dialog.share(item, new ShareResultListener(this), showToast);
    }
}
