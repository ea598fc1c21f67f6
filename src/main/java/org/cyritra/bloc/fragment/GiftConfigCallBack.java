/*
 * Stores the room's gift configuration on LiveRoomView when the request returns. The loading popup
 * is dismissed in every case. On success the result replaces roomGiftResult. On failure a toast
 * appears only when showError was true at construction; otherwise the previous roomGiftResult
 * stays and nothing is shown.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.ResUtils;

class GiftConfigCallBack implements CallBack {
    final LiveRoomView outer;
    final boolean showError;
    GiftConfigCallBack(LiveRoomView liveRoomView, boolean showError) {
        this.outer = liveRoomView;
        this.showError = showError;
    }
    @Override
    public void onCall(Object o) {
        handleResult((VLiveRoomGiftResult) o);
    }
    public void handleResult(VLiveRoomGiftResult result) {
        VLiveDialog.dismissPopupWindow();

        if (result.isSuccess()) {
            // GiftSendCallBack reads and adjusts the roll and diamond balances on this object
            // without a null check, so it must be set before a gift send succeeds.
            outer.roomGiftResult = result;
        } else {
            if (showError) {
                Toast.makeText(
                        outer.context,
                        outer.context
                                .getResources()
                                .getString(
                                        ResUtils.id(outer.context,
                                                R.string.bloc_vlive_get_config_failed)),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
