/*
 * Wraps a bitmap into single-photo content and shares it to Facebook, through the share dialog
 * when it can show photo content and otherwise through the direct share API, reporting to the
 * supplied callback.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

class SharePhotoTask implements Runnable {
    final ThirdFaceBook facebook;
    final Bitmap bitmap;
    final Activity activity;
    final FacebookCallback callback;

    SharePhotoTask(ThirdFaceBook facebook, Bitmap bitmap, Activity activity, FacebookCallback callback) {
        this.facebook = facebook;
        this.bitmap = bitmap;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

        // The dialog is built and the callback registered before the capability check, so both
        // happen even when the direct API path is taken.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(facebook.callbackManager, callback);

        final SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(photo).build();

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(shareContent);
        } else {
            ShareApi.share(shareContent, callback);
        }
    }
}
