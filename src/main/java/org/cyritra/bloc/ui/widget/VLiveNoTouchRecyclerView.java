/*
 * A RecyclerView that takes no touch input, so it can only be scrolled or changed from code.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v7.widget.RecyclerView;

public class VLiveNoTouchRecyclerView extends RecyclerView {
    public VLiveNoTouchRecyclerView(Context context) {
        super(context);
    }

    public VLiveNoTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLiveNoTouchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the list nor its children see the
        // event. The ancestors are told it was not consumed, and the rest of the gesture is not
        // sent here.
        return false;
    }
}
