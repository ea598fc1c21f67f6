/*
 * Turns a share dialog result into the completion flag for RecordShareUtil's ResultListener2: a
 * platform whose share type is 3 or 4 reports false, and any other platform, including a null one,
 * reports true. With a null callback the result is dropped.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.ui.dialog.RecordShareDialog;

class ShareDialogListener implements RecordShareDialog.ShareCallback {
    final RecordShareUtil shareUtil;
    final RecordShareUtil.ResultListener2 callback;

    ShareDialogListener(RecordShareUtil recordShareUtil, RecordShareUtil.ResultListener2 resultListener2) {
        shareUtil = recordShareUtil;
        callback = resultListener2;
    }

    @Override
    public void onShareResult(BaseThird third, int position) {
        if (third != null && (third.getShareType() == 3 || third.getShareType() == 4)) {
            if (callback != null) {
                callback.onCompleted(false);
            }
        } else {
            if (callback != null) {
                callback.onCompleted(true);
            }
        }
    }
}
