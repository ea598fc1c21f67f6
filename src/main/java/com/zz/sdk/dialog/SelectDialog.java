/*
 * Builds one two-button alert that asks whether to have the code sent again another way. Both
 * buttons share one listener, which reports true for the positive button and false for the
 * negative one.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.callback.DialogCallback;

/**
 * Asks whether to have the code sent again another way; the callback gets true or false.
 */
public class SelectDialog {

    private final AlertDialog dialog;

    public SelectDialog(Activity activity, int anchorId, final DialogCallback callback) {
        // Here, which is BUTTON_POSITIVE for the resend button; any other value counts as no.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                callback.onResult(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.zzsdk_not_get_code).setMessage(R.string.zzsdk_get_audio_code_tip)
                .setPositiveButton(R.string.zzsdk_get_audio_code, listener).setNegativeButton(R.string.zzsdk_cancle, listener).create();
    }

    public void show() {
        dialog.show();
    }
}
