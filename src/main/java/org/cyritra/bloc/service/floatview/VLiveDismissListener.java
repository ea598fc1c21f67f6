/*
 * Shows the voice-live float again through show2 whenever the dialog it is attached to is
 * dismissed, whatever the cause.
 */
package org.cyritra.bloc.service.floatview;

import android.content.DialogInterface;

/**
 * 对话框关闭后重新显示浮窗
 */
class VLiveDismissListener implements DialogInterface.OnDismissListener {

    final VLiveFloatView view;

    VLiveDismissListener(VLiveFloatView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.show2();
    }

}
