/*
 * Timer task that asks the layout's handler, with message 1002, to update the gift frame from the
 * Timer thread.
 */
package org.cyritra.bloc.ui.widget;

import java.util.TimerTask;

 class GiftFrameTimerTask extends TimerTask {
    final VLiveGiftFrameLayout frameLayout;

    GiftFrameTimerTask(VLiveGiftFrameLayout giftFrameLayout) {
        frameLayout = giftFrameLayout;
    }

    public void run() {
        // A first gift, or a change of gift id or sender, records the current gift as initial and
        // always posts.
        if (frameLayout.initialGift==null||!frameLayout.initialGift.getGiftId().equals(frameLayout.currentGift.getGiftId())||!frameLayout.initialGift.getSendUserId().equals(frameLayout.currentGift.getSendUserId())) {
            frameLayout.initialGift = frameLayout.currentGift;
            frameLayout.handler.sendEmptyMessage(1002);
        }else {
            // For the same gift from the same sender, it posts only while the shown combo is below
            // the current combo.
            if(frameLayout.shownCombo < frameLayout.combo)
            frameLayout.handler.sendEmptyMessage(1002);
        }
    }
}
