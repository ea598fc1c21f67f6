/*
 * Handles a generic operation response for RoomShotDialog by showing a result toast.
 */
package org.cyritra.bloc.ui.widget;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;

class OperationCallBack implements CallBack{
    final RoomShotDialog owner;

    OperationCallBack(RoomShotDialog owner) {
        this.owner = owner;
    }

    /**
     * On success the toast is shown first and then the dialog is closed. On failure only the retry
     * toast appears, so the user can try again from the open dialog.
     */
    public void handleResponse(BaseResponse o) {
        if (o.isSuccess()) {
            Toast.makeText(owner.context,
            		owner.context.getResources().getString(ResUtils.id(owner.context, R.string.bloc_vlive_operation_success)),
                    Toast.LENGTH_SHORT).show();
            owner.dismiss();
        } else {
            Toast.makeText(owner.context, 
            		owner.context.getResources().getString(ResUtils.id(owner.context, R.string.bloc_vlive_operation_failed_try_again)), 
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCall(Object o) {
        handleResponse((BaseResponse) o);
    }
}
