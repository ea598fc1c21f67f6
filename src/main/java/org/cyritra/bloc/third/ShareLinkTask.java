/*
 * Shares link content to Facebook when run, using the native share dialog when it can show link
 * content and the direct share API otherwise; either way the outcome goes to the supplied
 * callback.
 */
package org.cyritra.bloc.third;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class ShareLinkTask implements Runnable {
    final ThirdFaceBook facebook;
    final Activity activity;
    final FacebookCallback callback;
    final ShareLinkContent content;

    ShareLinkTask(ThirdFaceBook facebook, Activity activity, FacebookCallback callback,
            ShareLinkContent content) {
        this.facebook = facebook;
        this.activity = activity;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog shareDialog = new ShareDialog(activity);
            // Registering with the facebook object's callback manager is how the dialog's result
            // reaches the callback.
            shareDialog.registerCallback(this.facebook.callbackManager, this.callback);
            shareDialog.show(content);
        } else {
            ShareApi.share(content, this.callback);
        }
    }
}
