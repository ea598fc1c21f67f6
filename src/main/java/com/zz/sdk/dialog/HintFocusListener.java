/*
 * Restyles the phone field's underline whenever that field gains or loses focus, passing no icon
 * or drawables to the shared input helper.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.zz.sdk.core.InputHelper;

class HintFocusListener implements OnFocusChangeListener {
    final AliasPage owner;

    HintFocusListener(AliasPage aliasPage) {
        this.owner = aliasPage;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        InputHelper.applyFocusStyle(this.owner.context, null, z, null, null, this.owner.phoneUnderline);
    }
}
