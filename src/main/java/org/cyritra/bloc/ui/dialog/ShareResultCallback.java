/*
 * Finishes the upload path of a record share once the server answers. It closes the progress and
 * share dialogs and reports the tap position to the dialog's callback, then either shares the
 * returned post or reports a failure.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.entry.RecordPostResult;

class ShareResultCallback implements CallBack {
    final RecordShareItemClickListener listener;
    final Dialog progressDialog;
    final int position;
    
    ShareResultCallback(RecordShareItemClickListener listener, Dialog dialog, int position) {
        super();
        this.listener = listener;
        this.progressDialog = dialog;
        this.position = position;
    }
    
    public void handleResult(RecordPostResult result) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.owner.dismiss();
        if (listener.owner.callback != null) {
            listener.owner.callback.onShareResult(listener.owner.pendingShare, position);
        }
        // Success needs a non-null result with code 0 and non-null data; otherwise onShareFailed
        // is called, or nothing when no share listener is set.
        if ((result != null) && (result.code != null)
                && (result.code.intValue() == 0) && (result.data != null)) {
            // The returned pid is stored as the play count and repeat as the like count.
            listener.owner.shareContent.setPlayCount(result.data.getPid());
            listener.owner.shareContent.withLikeCount(result.data.getRepeat());
            ShareContent shareC = new ShareContent();
            // For share type 5 the subject becomes the text; for any other type it becomes the
            // title.
            if (listener.owner.pendingShare.getShareType() == 5) {
                shareC.setText(result.data.getSubject());
            } else {
                shareC.setTitle(result.data.getSubject());
            }
            shareC.setUrl(result.data.getShareUrl());
            shareC.setImagePath(listener.owner.shareContent.getCoverPath());
            listener.owner.pendingShare.share(shareC, listener.owner.shareListener);
        } else if (listener.owner.shareListener != null) {
            listener.owner.shareListener.onShareFailed(listener.owner.pendingShare.getShareType(), null);
        }
    }
    
    @Override
    public void onCall(Object data) {
        // Any payload other than a RecordPostResult or null throws ClassCastException here.
        final RecordPostResult result = (RecordPostResult) data;
        handleResult(result);
    }
}
