/*
 * Handles the reply to a room-enter request. Any reply closes the popup and lets the hall enter
 * rooms again. A successful reply is stored on the hall, wrapped in a new MakeFriendRoomView built
 * with the hall's session key, shown as the dialog content, and given an exit listener that resets
 * the hall.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.utils.ResUtils;

class EnterRoomResultCallBack
		implements CallBack {
	final VLiveMakeFriendHallLayout layout;

	EnterRoomResultCallBack(VLiveMakeFriendHallLayout layout) {
		this.layout = layout;
	}

	public void handleEnterResult(VLiveMfEnterRoomResult result) {
		VLiveDialog.dismissPopupWindow();
		this.layout.canEnterRoom = true;
		// A null reply shows the generic operation-failed toast; a non-null unsuccessful one goes
		// to showRequestError instead.
		if (result != null) {
			Logger.debug("result=" + result.getJsonStr());
			if (result.isSuccess()) {
				this.layout.enterRoomResult = result;
				this.layout.roomView = new MakeFriendRoomView(this.layout.context, result, this.layout.sessionKey,
						this.layout);
				VLiveDialog.replaceContentView(this.layout.roomView);
				this.layout.roomView.setOnRoomExitListener(new RoomResetExitListener(this));
			} else {
				this.layout.showRequestError(result);
			}
		} else {
			Toast.makeText(this.layout.context, ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed),
					0).show();
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleEnterResult((VLiveMfEnterRoomResult) result);
	}
}
