/*
 * Adapts a generic CallBack result for the owning room view and passes it straight to
 * MakeFriendRoomView.showResponseError.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

class ClearResponseCallback implements CallBack {
    final MakeFriendRoomView owner;

    ClearResponseCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    public void onResponse(BaseResponse response) {
        MakeFriendRoomView.showResponseError(this.owner, response);
    }

    @Override
    public void onCall(Object object) {
        // The cast is unchecked, so callers must deliver a BaseResponse or null.
        this.onResponse((BaseResponse) object);
    }
}
