/*
 * Shows the server's own message as a toast when a reply succeeds with a non-blank message. Every
 * other case goes to showResponseError.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.NumberStringUtils;

class ToastResponseCallback implements CallBack {
    final MakeFriendRoomView owner;

    ToastResponseCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    public void onResponse(BaseResponse response) {
        // A null reply, a failure, or a success with an empty or blank message all take this
        // branch.
        if (response == null || !response.isSuccess() || NumberStringUtils.isBlank(response.getMsg())) {
            MakeFriendRoomView.showResponseError(this.owner, response);
        } else {
            Toast.makeText(this.owner.context, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCall(Object object) {
        this.onResponse((BaseResponse) object);
    }
}
