/*
 * Sets the CommonUtils busy flag when a view gains focus; IntSelectCallback and NameSelectCallback
 * test that flag to close the keyboard, and losing focus does not reset it.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class FocusChangeListener implements View.OnFocusChangeListener {
    final MakeFriendRoomView owner;

    FocusChangeListener(MakeFriendRoomView object) {
        this.owner = object;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            CommonUtils.setBusy(true);
        }
    }
}
