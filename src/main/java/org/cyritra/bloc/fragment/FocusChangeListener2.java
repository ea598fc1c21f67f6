/*
 * Focus listener that sets CommonUtils' busy flag when the view gains focus; losing focus leaves
 * the flag as it is.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class FocusChangeListener2 implements View.OnFocusChangeListener {
    final LiveRoomView outer;
    FocusChangeListener2(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CommonUtils.setBusy(true);
        }
    }
}
