/*
 * Handles the room-info reply that comes before opening a live room from the hall. Any reply
 * closes the popup and lets the hall enter rooms again. A failure shows a toast; a success builds
 * a live room view from the stored room and user ids, a key made of the current user's server id
 * and role id joined by an underscore, the room title and the whole reply, and puts it into the
 * VLiveDialog for the hall's context, which must be an Activity for the cast to work.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.ResUtils;

class HallRoomInfoCallBack
		implements CallBack {
	final VLiveMakeFriendHallLayout layout;
	final String roomId;
	final String userId;

	HallRoomInfoCallBack(VLiveMakeFriendHallLayout layout, String roomId, String userId) {
		this.layout = layout;
		this.roomId = roomId;
		this.userId = userId;
	}

	public void handleRoomInfo(VLiveRoomInfoResult result) {
		VLiveDialog.dismissPopupWindow();
		this.layout.canEnterRoom = true;
		if (!result.isSuccess()) {
			// Error code 4 gets its own message; any other failure, including a null code, shows
			// the generic operation-failed text.
			if (result.getCode() != null && result.getCode().intValue() == 4) {
				Toast.makeText(this.layout.context, this.layout.context.getResources()
								.getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_not_enter_shot_off_room)), 0)
						.show();
			} else {
				Toast.makeText(this.layout.context, this.layout.context.getResources()
								.getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed)), 0)
						.show();
			}
		} else {
			UserBase user = (UserBase) BlocManager.userBase(this.layout.context);
			// Without role info nothing is shown. Role type 2 opens LiveRoomView2 and any other
			// type opens LiveRoomView; for example server id 7 and role id 42 give the key "7_42".
			if (result.getRoleInfoResult() != null) {
				if (result.getRoleInfoResult().getType() == 2) {
					LiveRoomView2 anchorRoomView = new LiveRoomView2(this.layout.context, this.roomId, this.userId,
							user.getServerId() + "_" + user.getRoleId(), result.getRoomTitle(), result);
					VLiveDialog.getOrCreate((Activity) this.layout.context).replaceContent(anchorRoomView);
				} else {
					LiveRoomView roomView = new LiveRoomView(this.layout.context, this.roomId, this.userId,
							user.getServerId() + "_" + user.getRoleId(), result.getRoomTitle(), result);
					VLiveDialog.getOrCreate((Activity) this.layout.context).replaceContent(roomView);
				}
			}
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleRoomInfo((VLiveRoomInfoResult) result);
	}
}
