/*
 * Reacts to focus on an account-bind dialog input by swapping the help icon between the normal and
 * selected drawables and restyling the protocol view. It also stores in the dialog whether the
 * password toggle is enabled, as the input helper decides from the focus state.
 */
package com.zz.sdk.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;

class InputFocusListener implements OnFocusChangeListener {
    final AccountBindDialog owner;

    InputFocusListener(AccountBindDialog accountBindDialog) {
        this.owner = accountBindDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both drawables are resolved and loaded again on each focus change.
        Drawable normalDrawable = this.owner.context.getResources().getDrawable(
            ResourceUtil.resolve(this.owner.context, R.drawable.zzsdk_dl_land));
        Drawable focusedDrawable = this.owner.context.getResources().getDrawable(
            ResourceUtil.resolve(this.owner.context, R.drawable.zzsdk_dl_input_selected));
        InputHelper.applyFocusStyle(this.owner.context, this.owner.helpIcon, hasFocus,
            normalDrawable, focusedDrawable, this.owner.protocolView);
        this.owner.passwordToggleEnabled = InputHelper.toggleEnabled(hasFocus,
            this.owner.passwordToggle);
    }
}
