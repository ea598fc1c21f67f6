/*
 * Row container for the pay grid whose Checkable state is held entirely by a separate CheckBox;
 * every Checkable call is forwarded to it.
 */
package com.zz.sdk.recharge;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

class CheckableItemLayout extends LinearLayout implements Checkable {
    final PayGridAdapter owner;
    CheckBox checkBox;

    public CheckableItemLayout(PayGridAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Must run before any Checkable call, since isChecked, setChecked and toggle read checkBox
     * without a null check.
     */
    void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
