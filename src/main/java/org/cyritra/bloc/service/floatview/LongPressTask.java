/*
 * Runs 500 ms after a touch goes down; if the touch has not ended by then, it marks it ended and
 * clears longPressEnabled on the shared listener.
 */
package org.cyritra.bloc.service.floatview;

/**
 * 长按任务
 */
class LongPressTask implements Runnable {

    final FloatTouchListener touchHelper;

    LongPressTask(FloatTouchListener touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void run() {
        if (!touchHelper.touchEnded) {
            touchHelper.touchEnded = true;
            touchHelper.longPressEnabled = false;
        }
    }

}
