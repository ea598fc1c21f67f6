/*
 * Runnable that tears down LiveRoomView's room state. It blocks further gifts, zeroes the pending
 * count, clears the gift animations and removes the dialog's content view. Then it notifies the
 * exit listener and the close listener, each only if set.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

class ExitRunnable implements Runnable {
    final LiveRoomView outer;
    ExitRunnable(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }
    @Override
    public void run() {
        outer.giftsDisabled = true;
        outer.pendingGiftCount = 0;

        if (outer.giftControl != null) {
            outer.giftControl.cleanAll();
        }

        VLiveDialog.replaceContentView((View) null);
        if (outer.roomExitListener != null) {
            outer.roomExitListener.onExit();
        }

        if (outer.roomCloseListener != null) {
            outer.roomCloseListener.onRoomClose();
        }
    }
}
