/*
 * Handles a tap on a mic seat. It closes the keyboard first if CommonUtils is flagged busy, which
 * FocusChangeListener does on focus, then forwards the index to MakeFriendRoomView.onMicItemClick.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.adapter.WheatAdapter;
import org.cyritra.bloc.utils.CommonUtils;

class IntSelectCallback implements WheatAdapter.OnWheatClickListener {
    final MakeFriendRoomView owner;

    IntSelectCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    @Override
    public void onWheatSelected(int index) {
        if (CommonUtils.isBusy()) {
            CommonUtils.notifyCloseKeyBoard();
        }
        MakeFriendRoomView.onMicItemClick(this.owner, index);
    }
}
