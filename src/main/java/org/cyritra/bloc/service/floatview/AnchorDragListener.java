/*
 * Turns drag positions reported for a handle view into a position for the whole float, so dragging
 * a child handle moves the float's root view, and only while the float is draggable.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * 锚点移动监听器
 */
class AnchorDragListener implements FloatTouchListener.DragCallback {

    final BaseFloat floatView;

    AnchorDragListener(BaseFloat floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDrag(View v, int x, int y) {
        if (floatView.draggable) {
            final int[] anchorLoc = new int[2];

            // 获取拖拽锚点在屏幕上的位置
            v.getLocationOnScreen(anchorLoc);
            final int[] rootLoc = new int[2];

            // 获取整个浮窗在屏幕上的位置
            floatView.rootView.getLocationOnScreen(rootLoc);

            // 实际需要拖拽的View是rootView，因此需要在rootView维度上算出坐标
            int newX = rootLoc[0] - anchorLoc[0] + x;
            // The handle's offset inside the root is subtracted. Example: root at x 100, handle at
            // x 130 and drag x 280 give newX 250, so the root is placed 30 pixels left of the
            // position asked for the handle.
            int newY = rootLoc[1] - anchorLoc[1] + y;

            floatView.moveTo(floatView.rootView, newX, newY);
        }
    }

}
