/*
 * Wraps a face picker in a popup window and sizes the popup from measured cells. The popup is six
 * cells wide and three cells tall, plus padding and the dot row. setEditText sets the field that
 * chosen faces are written into.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public class FacePopup extends PopupWindow {

    private VLiveFaceView faceView;

    public FacePopup(Context context) {
        super(context);
        initPopup(context);
    }

    private void initPopup(Context context) {
        // A bitmap drawable with no bitmap gives the window a background that draws nothing.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setClippingEnabled(true);
        setTouchable(true);
        setOutsideTouchable(true);
        faceView = new VLiveFaceView(context);
        Drawable drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_face_bg));
        faceView.setBackgroundDrawable(drawable);
        setContentView(faceView);
        // Measuring with 0 specs (unspecified) gives natural sizes before the popup is shown, so
        // the paddings and dot layout height read below are already set.
        faceView.measure(0, 0);
        View cell = android.view.View.inflate(context, ResUtils.id(context, R.layout.bloc_vlive_face_grid_item),
            null);
        cell.measure(0, 0);
        // The cell height is used for both width and height, so cells are treated as square. For
        // example, 40 px cells with 8 px side padding give 6*40+16 = 256 px of width.
        int itemMeasureHeight = cell.getMeasuredHeight();
        // 设置字符选择器布局
        setWidth(6 * itemMeasureHeight + faceView.getPaddingLeft() + faceView.getPaddingRight());
        // 获取指示点布局
        LinearLayout dotLayout = faceView.getDotLayout();
        // The dot row's measured height plus its vertical padding is added below the three cell
        // rows.
        int dotLayoutHeight = dotLayout.getMeasuredHeight() + dotLayout.getPaddingTop() + dotLayout.getPaddingBottom();
        // 设置字符选择器布局
        setHeight(3 * itemMeasureHeight + faceView.getPaddingBottom() + faceView.getPaddingTop() + dotLayoutHeight);
    }


    public void setEditText(TextView editText) {
        faceView.setEditText(editText);
    }

}
