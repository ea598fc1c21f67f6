/*
 * Adds a clear mark to an EditText. setupDeleteIcon loads the drawable and registers the field as
 * its own TextWatcher. refresh shows the mark as the right compound drawable only while the field
 * is focused and not empty, and both text changes and focus changes call refresh.
 */
package com.zz.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenlemex.gw.Android.doudou.R;

/**
 * A text field with a delete mark at its end while it holds text and has focus; a tap on the mark
 * empties it.
 */
public class EditTextWithDel extends EditText implements TextWatcher {

    private Drawable deleteIcon;

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupDeleteIcon() {
        deleteIcon = getResources().getDrawable(R.drawable.zzsdk_ic_del);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set here,
        // once.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        addTextChangedListener(this);
        refresh();
    }

    /**
     * Shows or hides the mark for the text now in the field.
     */
    public void refresh() {
        // Until setupDeleteIcon runs, the field behaves as a plain EditText.
        if (deleteIcon != null) {
            setCompoundDrawables(null, null, hasFocus() && length() > 0 ? deleteIcon : null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts when the finger lifts inside the right padding band, which includes the
        // mark's width. For example, a 300 px wide field with 40 px of total right padding clears
        // on any x above 260.
        if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    public void afterTextChanged(Editable s) {
        refresh();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
