/*
 * Holds one process-wide share session for a recorded clip. showShareDialog stores the record and
 * listener and builds the share dialog, and the activity then forwards its results and new intents
 * here so the dialog receives them. A broadcast receiver, which the caller registers and
 * unregisters, turns share result codes from the "wechat_share" action into toasts. release
 * reports completion to the listener and drops the dialog and record, while clearInstance drops
 * the singleton so the next getInstance builds a fresh one.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.ui.dialog.RecordShareDialog;
import org.cyritra.bloc.usercenter.log.Logger;

/**
 * 功能描述: 录制内容分享工具
 */
public class RecordShareUtil {
    private static RecordShareUtil instance;

    /**
     * 分享弹框
     */
    RecordShareDialog dialog;
    private RecordData recordData;
    private ResultListener2 listener;

    private RecordShareUtil() {
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static RecordShareUtil getInstance() {
        if (instance == null) {
            synchronized (RecordShareUtil.class) {
                if (instance == null) {
                    instance = new RecordShareUtil();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Reports completion as success whatever the share outcome was, then frees the dialog's
     * third-party resources and forgets the dialog and record.
     */
    final void release() {
        if (listener != null) {
            listener.onCompleted(true);
        }
        if (dialog != null) {
            dialog.releaseThirds();
            dialog = null;
        }
        recordData = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-zero "tId" extra is stored on the current record through setPlayCount; a missing
        // extra reads as 0 and is ignored.
        if (recordData != null && data != null) {
            int tId = data.getIntExtra("tId", 0);
            if (tId != 0) {
                recordData.setPlayCount(tId);
            }
        }
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void registerWechatReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_share");
        // Android 13 (API 33) added the export flag; RECEIVER_NOT_EXPORTED keeps this receiver
        // from getting broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wechatReceiver, filter);
        }
    }

    /**
     * Every call builds a new dialog and overwrites the stored record and listener, so only the
     * latest session gets forwarded results and intents.
     */
    public void showShareDialog(final Activity activity, final RecordData recordData, final ResultListener2 listener,
                                Map<String, Object> shareParams, ArrayList<Integer> excludes, String btnRecordAgainText, Map<String, String> actions,
                                String defaultTitle, String defaultBgUrl, Map<String, String> callbackUrl,
                                ShareConfigResponse2 response) {
        this.recordData = recordData;
        this.listener = listener;
        dialog = new RecordShareDialog(activity, shareParams, excludes, btnRecordAgainText, actions, defaultTitle, defaultBgUrl, callbackUrl, response);
        dialog.setShareCallback(new ShareDialogListener(this, listener));
        // 判断线程
        Runnable runnable = new ShareRunnable(this, activity, recordData, shareParams);
        // 在主线程则直接执行，否则通过Handler投递
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler().post(runnable);
        }
    }

    public void handleIntent(Intent intent) {
        if (dialog != null) {
            dialog.onNewIntent(intent);
        }
    }

    /**
     * Registering and unregistering must use this same object, or unregisterReceiver throws.
     */
    public WechatReceiver wechatReceiver = new WechatReceiver();

    public class WechatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("收到分享回调通知");
            if (intent == null) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_record_share_unknow_error), Toast.LENGTH_SHORT).show();
            } else {
                // A missing "share_code" reads as 0 and shows the success toast; 0, -2 and -4 map
                // to success, cancel and failure, and any other code shows nothing.
                int code = intent.getIntExtra("share_code", 0);
                if (code == 0) {
                    // The string is looked up by name at run time, so a missing resource gives id
                    // 0 and getString throws.
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_succeed", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                } else if (code == -2) {
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_cancel", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                } else if (code == -4) {
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_failed", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public interface ResultListener2 {
        void onCompleted(boolean success);
    }

    /**
     * Throws if the receiver is not currently registered with this activity.
     */
    public void unregisterWechatReceiver(Activity activity) {
        activity.unregisterReceiver(wechatReceiver);
    }
}
