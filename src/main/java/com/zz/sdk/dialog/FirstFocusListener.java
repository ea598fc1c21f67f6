/*
 * Focus listener for the AccountDialog account field. On every focus change,
 * InputHelper.setIconState switches the account icon between the two drawables passed in, and the
 * value returned by InputHelper.updateFocus is stored in accountFocused for the dialog to read.
 */
package com.zz.sdk.dialog;

import android.view.View;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;

class FirstFocusListener implements View.OnFocusChangeListener{
    final AccountDialog dialog;

    FirstFocusListener(AccountDialog dialog){
        this.dialog = dialog;
    }

    public void onFocusChange(View view, boolean hasFocus){
        InputHelper.setIconState(this.dialog.activity, this.dialog.accountIcon, hasFocus, this.dialog.activity.getResources().getDrawable(ResourceUtil.getResId(this.dialog.activity, R.drawable.zzsdk_dl_land)), this.dialog.activity.getResources().getDrawable(ResourceUtil.getResId(this.dialog.activity, R.drawable.zzsdk_dl_input_selected)), this.dialog.accountInput);
        this.dialog.accountFocused = InputHelper.updateFocus(hasFocus, this.dialog.accountEdit);
    }
}
