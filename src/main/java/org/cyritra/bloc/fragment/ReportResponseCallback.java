/*
 * Passes a report reply to MakeFriendRoomView.showResponseError for the owning room view, with no
 * other handling.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

class ReportResponseCallback implements CallBack {
    final MakeFriendRoomView owner;

    ReportResponseCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    public void onResponse(BaseResponse response) {
        MakeFriendRoomView.showResponseError(this.owner, response);
    }

    @Override
    public void onCall(Object object) {
        // The cast is unchecked, so the caller must supply a BaseResponse or null.
        this.onResponse((BaseResponse) object);
    }
}
