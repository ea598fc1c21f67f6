/*
 * Focus listener for the AccountDialog password field. InputHelper.setIconState switches the
 * password icon between the two drawables passed in, and the value returned by
 * InputHelper.updateFocus is stored in passwordFocused.
 */
package com.zz.sdk.dialog;

import android.view.View;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;

class SecondFocusListener implements View.OnFocusChangeListener{
    final AccountDialog dialog;

    SecondFocusListener(AccountDialog dialog){
        this.dialog = dialog;
    }

    public void onFocusChange(View view, boolean hasFocus){
        InputHelper.setIconState(this.dialog.activity, this.dialog.passwordIcon, hasFocus, this.dialog.activity.getResources().getDrawable(ResourceUtil.getResId(this.dialog.activity, R.drawable.zzsdk_dl_land)), this.dialog.activity.getResources().getDrawable(ResourceUtil.getResId(this.dialog.activity, R.drawable.zzsdk_dl_input_selected)), this.dialog.passwordInput);
        this.dialog.passwordFocused = InputHelper.updateFocus(hasFocus, this.dialog.passwordEdit);
    }
}
