/*
 * Reports the outcome of a room operation: a success toast on success, otherwise the reply goes to
 * showResponseError.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;

class OperationResponseCallback implements CallBack {
    final MakeFriendRoomView owner;

    OperationResponseCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            Toast.makeText(this.owner.context,
                    ResUtils.id(this.owner.context, R.string.bloc_vlive_operation_success),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Only failures reach showResponseError here, whereas the plain reply callbacks pass
            // every response to it.
            MakeFriendRoomView.showResponseError(this.owner, response);
        }
    }

    @Override
    public void onCall(Object object) {
        this.onResponse((BaseResponse) object);
    }
}
