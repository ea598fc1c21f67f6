/*
 * Swallows every touch on the view it is attached to by returning true, so that view never reacts
 * to touches.
 */
package org.cyritra.bloc.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class VideoItemTouchListener implements View.OnTouchListener {

    final VideoRecordAdapter adapter;

    VideoItemTouchListener(VideoRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
