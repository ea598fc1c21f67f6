/*
 * Moves the touched view itself to the position reported by FloatTouchListener, but only while the
 * float is draggable.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * 原点移动监听器
 */
class RawDragListener implements FloatTouchListener.DragCallback {

    final BaseFloat floatView;

    RawDragListener(BaseFloat floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDrag(View v, int x, int y) {
        if (floatView.draggable) {
            floatView.moveTo(v, x, y);
        }
    }

}
