/*
 * One-shot layout listener. After the first layout pass it pins the view at its measured height
 * with zero width and weight 1 in a LinearLayout, so the width comes from the weight split. It
 * removes itself on that first call, so later layout passes keep these params.
 */
package org.cyritra.bloc.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveRoomView outer;
    final View view;
    LayoutSizeListener(LiveRoomView liveRoomView, View view) {
        this.outer = liveRoomView;
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        // fix the measured height and let the width be shared by weight
        int height = view.getHeight();
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                height, 1.0f);
        view.setLayoutParams(params);
    }
}
