/*
 * Shows the account field's clear icon only while the field has focus and holds text. Every focus
 * change also restyles the account underline through the shared input helper.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.zz.sdk.core.InputHelper;

class ClearFocusListener implements OnFocusChangeListener {
    final AliasPage owner;

    ClearFocusListener(AliasPage aliasPage) {
        this.owner = aliasPage;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        int i;
        View clearIcon = this.owner.clearIcon;
        // 0 is VISIBLE and 8 is GONE, so an empty field keeps the icon hidden even while focused.
        if (z && this.owner.accountInput.getText().length() > 0) {
            i = 0;
        } else {
            i = 8;
        }
        clearIcon.setVisibility(i);
        InputHelper.applyFocusStyle(this.owner.context, null, z, null, null, this.owner.accountUnderline);
    }
}
