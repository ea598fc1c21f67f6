/*
 * Reserves a gap of size pixels beside each child in getItemOffsets and paints the divider
 * drawable into that same gap in onDraw, so both methods must agree on the side: the right edge
 * when orientation equals VERTICAL, the bottom otherwise. The size comes either from the
 * drawable's intrinsic height or from the caller, together with a solid colour.
 */
package org.cyritra.bloc.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between a list's items, drawn in a colour or a drawable: below each item for HORIZONTAL
 * (a line across), to its right for VERTICAL.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Drawable divider;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = context.getResources().getDrawable(drawableId);
        // Drawables with no intrinsic height report -1, so the floor of 1 still keeps a one-pixel
        // gap.
        this.size = Math.max(divider.getIntrinsicHeight(), 1);
    }

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        this.divider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the dividers follow the items as they scroll, and
        // onDraw paints beneath the items themselves.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            }
            divider.draw(canvas);
        }
    }
}
