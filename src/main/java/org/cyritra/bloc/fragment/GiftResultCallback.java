/*
 * Receives the room's gift configuration: it dismisses the popup, stores a successful result on
 * the owning view, and shows a failure toast only when showError is set.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.ResUtils;

class GiftResultCallback implements CallBack {
    /**
     * When false, a failed result is dropped without a toast.
     */
    final boolean showError;
    final MakeFriendRoomView owner;

    GiftResultCallback(MakeFriendRoomView view, boolean flag) {
        this.owner = view;
        this.showError = flag;
    }

    public void onGiftResult(VLiveRoomGiftResult result) {
        VLiveDialog.dismissPopupWindow();
        if (result.isSuccess()) {
            // GiftSendResponseCallback later debits roll or diamond on this stored object.
            this.owner.roomGiftResult = result;
        } else if (this.showError) {
            Toast.makeText(this.owner.context,
                    ResUtils.id(this.owner.context, R.string.bloc_vlive_get_config_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCall(Object object) {
        this.onGiftResult((VLiveRoomGiftResult) object);
    }
}
