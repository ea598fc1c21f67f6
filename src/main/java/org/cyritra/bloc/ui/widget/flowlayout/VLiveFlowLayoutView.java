/*
 * Arranges child views left to right and wraps them onto a new row when the next child would cross
 * the right padding, the way words wrap in a paragraph. populateLabels replaces all children with
 * one styled TextView per label. onMeasure walks the children to measure them and add up the row
 * heights, which gives the view's height. onLayout repeats the same wrapping walk to place each
 * child. Both passes read the same two spacing fields, so changing the wrap test or spacing in
 * only one pass lets children be drawn outside the measured height.
 */
package org.cyritra.bloc.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.LabelResponse;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

public class VLiveFlowLayoutView extends ViewGroup {
   
    /**
     * Gap between rows in pixels, converted from 5 dp by each constructor; horizontalSpacing is
     * the gap between neighbours in a row, converted from 2 dp.
     */
    private float verticalSpacing;
    private float horizontalSpacing;
    
    private int maxLines = 25;

    public VLiveFlowLayoutView(Context context) {
        super(context);
        verticalSpacing = DisplayUtils.dip2px(context, 5);
        horizontalSpacing = DisplayUtils.dip2px(context, 2);
    }


    public VLiveFlowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        verticalSpacing = DisplayUtils.dip2px(context, 5);
        horizontalSpacing = DisplayUtils.dip2px(context, 2);
    }
    
    
    public VLiveFlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        verticalSpacing = DisplayUtils.dip2px(context, 5);
        horizontalSpacing = DisplayUtils.dip2px(context, 2);
    }
    
    /**
     * A null list leaves the current children in place, while an empty list removes them all. Each
     * label gets size-8 text, centred, with 2 dp by 1 dp padding, and all children share one
     * wrap-content params object.
     */
    public void populateLabels(Context context,ArrayList<LabelResponse> lables){

        if(lables != null){
            removeAllViews();
            
            MarginLayoutParams marginLayout = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            for(int i=0; i< lables.size(); i++){
                TextView tv = new TextView(context);
                tv.setText(lables.get(i).getLabel());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 1), DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 1));
                tv.setTextSize(8);
                tv.setTextColor(getResources().getColor(ResUtils.id(context, R.color.bloc_vlive_lable_textcolor)));
                tv.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_flawable_bg)));
                addView(tv, marginLayout);
            }
    
        } 
    
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = r - l;

        final int childCount = getChildCount();
  
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        final int paddingRight = getPaddingRight();
  
        int rowHeight = 0;
  
        for (int i = 0; i < childCount; i++) {
  
            final View child = getChildAt(i);
            // GONE children take no space and do not move xpos.
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
  
                rowHeight = Math.max(childHeight, rowHeight);

                // Worked example with width 100, no padding, spacing 2 and children 40, 40 and 30
                // wide: the first goes at x 0 and the second at 42. The third would end at 114, so
                // it starts a new row at x 0.
                if (xpos + childWidth + paddingRight > width) {
                        xpos = getPaddingLeft();
                    // The float spacing is added, and the compound assignment truncates the sum to
                    // int, so fractional pixels are dropped at each row and each step of xpos.
                    ypos += rowHeight + verticalSpacing;
                rowHeight = childHeight;

            }

            child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);

            xpos += childWidth + horizontalSpacing;
            }

        }

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's width comes only from the parent's width spec and never from the children's
        // widths.
        final int widthSize = resolveSize(0, widthMeasureSpec);

        int height = 0;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        int rowHeight = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();

            // Each child is measured against the parent's specs minus this view's padding, not
            // against the space left in the current row.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width), getChildMeasureSpec(
                    heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            rowHeight = Math.max(childHeight, rowHeight);
            if (xpos + childWidth + paddingRight > widthSize) {
                // A wrapped child becomes the first item of the new row, so xpos moves past it
                // plus one spacing, matching where onLayout places the next child.
                xpos = (int) (getPaddingLeft() + childWidth + horizontalSpacing);
                ypos += rowHeight + verticalSpacing;
                rowHeight = childHeight;
            } else {
                xpos += childWidth + horizontalSpacing;
            }

        }

        // Height is the top of the last row plus that row's tallest child plus bottom padding;
        // with no children it is just the top and bottom padding.
        height = ypos + rowHeight + paddingBottom;

        final int measuredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(widthSize, measuredHeight);
    }


    /**
     * These setters store the value without requesting a new layout, so the change shows on the
     * next measure and layout pass.
     */
    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }


    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

}
