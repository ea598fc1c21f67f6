/*
 * Runnable that tears down a MakeFriendRoomView in one pass: gift animations, the exit notice,
 * exit listeners, then the room close.
 */
package org.cyritra.bloc.fragment;

class CleanupRunnable implements Runnable {
    final MakeFriendRoomView owner;

    CleanupRunnable(MakeFriendRoomView makeFriendRoomView) {
        this.owner = makeFriendRoomView;
    }

    @Override
    public void run() {
        if (this.owner.giftAnimHelper != null) {
            this.owner.giftAnimHelper.cancelAll();
        }

        this.owner.notifyRoomExit();
        // Cleared only after notifyRoomExit, so the registered listeners still receive that exit
        // notice.
        this.owner.exitListeners.clear();

        if (this.owner.actionListener != null) {
            this.owner.actionListener.onRoomClose();
        }
    }
}
