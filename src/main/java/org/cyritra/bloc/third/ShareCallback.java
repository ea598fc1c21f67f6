/*
 * Receives Facebook share outcomes, logs each one and forwards it to the optional share listener
 * with the current share type. A "Failed to copy" error gets one second chance: the Runnable held
 * in the entry is run instead of reporting failure, so the share can be attempted again.
 */
package org.cyritra.bloc.third;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.log.Logger;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    final ThirdFaceBook facebook;
    final OnShareListener listener;
    final ThirdFaceBook.ValueHolder entry;
    /**
     * Counts errors that have passed the retry check; only the first error on this instance can
     * trigger the retry, even when that first error is a different one.
     */
    int retryCount;

    ShareCallback(ThirdFaceBook facebook, OnShareListener listener, ThirdFaceBook.ValueHolder entry) {
        this.facebook = facebook;
        this.listener = listener;
        this.entry = entry;
        this.retryCount = 0;
    }

    @Override
    public void onCancel() {
        Logger.log("facebook share cancel:");
        if (listener != null) listener.onShareCancel(this.facebook.getShareType());
    }

    @Override
    public void onError(FacebookException error) {
        Logger.log("facebook share error:" + error.toString());
        // On the first "Failed to copy" error, run the stored task once more instead of failing.
        if (retryCount == 0) {
            retryCount++;
            if (error.getMessage().contains("Failed to copy")) {
                if (entry != null && entry.getValue() != null) {
                    ((Runnable) entry.getValue()).run();
                    // Returning here suppresses onShareFailed; a later error on this same callback
                    // reaches the failure path because retryCount is no longer zero.
                    return;
                }
            }
        }
        if (listener != null) listener.onShareFailed(facebook.getShareType(), null);
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        handleSuccess(result);
    }

    public void handleSuccess(Sharer.Result result) {
        Logger.log("facebook share success:" + result.toString());
        if (this.listener != null) {
            this.listener.onShareSucceed(this.facebook.getShareType());
        }
    }
}
