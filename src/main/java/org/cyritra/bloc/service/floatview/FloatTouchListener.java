/*
 * Turns raw touch events on a float into clicks and drag callbacks. ACTION_DOWN records the touch
 * point and time and schedules a LongPressTask for 500 ms later. ACTION_MOVE computes the view
 * origin that keeps the touched point under the finger and hands it to the DragCallback. ACTION_UP
 * fires the click listener only for a short touch that has not moved. The touchEnded,
 * longPressEnabled and downPoint fields are shared with LongPressTask.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 浮窗onTouchEvent监听器
 */
public class FloatTouchListener implements View.OnTouchListener {

    /**
     * 长按状态
     */
    public boolean longPressEnabled = false;
    /**
     * 触控按下点
     */
    float[] downPoint = new float[]{0.0F, 0.0F};
    /**
     * 偏移量
     */
    private int offsetX = 0;
    /**
     * Holds the last computed drag position, not a delta: the raw finger position minus the touch
     * point's position inside the view.
     */
    private int offsetY = 0;
    /**
     * 点击监听及可点击标记
     */
    private View.OnClickListener clickListener;
    /**
     * Cleared once the finger moves more than 5 pixels from the down point, so a drag does not end
     * in a click; set again on each ACTION_DOWN.
     */
    private boolean clickable = true;
    /**
     * 触控结束标记
     */
    boolean touchEnded = false;
    /**
     * 消息
     */
    private Handler handler = new Handler();
    private Runnable longPressTask = new LongPressTask(this);
    /**
     * 触控拖拽状态
     */
    private boolean pressed;
    private long downTime;
    /**
     * 拖拽回调
     */
    private DragCallback moveListener;

    public FloatTouchListener() {
    }

    public FloatTouchListener(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public FloatTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public FloatTouchListener setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public FloatTouchListener setDragListener(DragCallback moveListener) {
        this.moveListener = moveListener;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // The task checks touchEnded when it runs, so it only acts if no UP, CANCEL or
                // large move has happened within 500 ms.
                handler.postDelayed(longPressTask, 500L);
                touchEnded = false;
                downPoint[0] = event.getX();
                downPoint[1] = event.getY();
                downTime = System.currentTimeMillis();
                v.setFocusable(true);
                clickable = true;
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                touchEnded = true;
                v.setPressed(false);
                // 去掉焦点
                v.setFocusable(false);
                long time = System.currentTimeMillis() - downTime;
                // Example: a tap held 300 ms with under 5 pixels of travel clicks; one held 450
                // ms, or moved 6 pixels, does not.
                if (clickable && time <= 400L) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                // Example: finger down 20 pixels into the view and now at raw x 300 gives offsetX
                // 280, the left edge that keeps the touch point under the finger.
                offsetX = (int) (event.getRawX() - downPoint[0]);
                offsetY = (int) (event.getRawY() - downPoint[1]);
                if (Math.abs(event.getX() - downPoint[0]) > 5 || Math.abs(event.getY() - downPoint[1]) > 5) {
                    touchEnded = true;
                    clickable = false;
                }
                if (moveListener != null) {
                    moveListener.onDrag(v, offsetX, offsetY);
                }
                break;
            // Cancel resets the pressed and focus state like UP but does not fire a click.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                touchEnded = true;
                v.setPressed(false);
                // 去掉焦点
                v.setFocusable(false);
            default:
                break;
        }
        // Every event is consumed, so the view's own click handling does not run and clicks arrive
        // only through clickListener.
        return true;
    }

    /**
     * 回调接口
     */
    interface DragCallback {

        /**
         * Receives the computed position for the dragged view; despite the names dx and dy,
         * FloatTouchListener passes raw-screen origin positions, not deltas.
         */
        void onDrag(View view, int dx, int dy);

    }

}
