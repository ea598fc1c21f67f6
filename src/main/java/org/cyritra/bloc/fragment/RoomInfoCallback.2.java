package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Opens the room after room info is fetched: LiveRoomView2 for role type 2, otherwise
 * LiveRoomView.
 */
class RoomInfoCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;
	final String roomId;
	final String name;

	RoomInfoCallback(VLiveAnchorRoomListLayout roomListLayout, String roomId,
					 String name) {
		layout = roomListLayout;
		this.roomId = roomId;
		this.name = name;
	}

	public void onRoomInfo(VLiveRoomInfoResult roomInfoResult) {
		VLiveDialog.dismissPopupWindow();
		// Marked busy whether or not the request succeeded.
		layout.busy = true;
		if (!roomInfoResult.isSuccess()) {
			if ((roomInfoResult.getCode() != null)
					&& (roomInfoResult.getCode().intValue() == 4)) {
				Toast.makeText(
						layout.context,
						layout.context.getResources().getString(
								ResUtils.id(layout.context, R.string.bloc_vlive_not_enter_shot_off_room)),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						layout.context,
						layout.context.getResources().getString(
								ResUtils.id(layout.context, R.string.bloc_vlive_operation_failed)), Toast.LENGTH_SHORT).show();
			}
		} else {
			// The user id and name are joined as "id_name" for the room view.
			UserBase userBase = (UserBase) BlocManager.userBase(layout.context);
			// With no role info the call succeeds but no room opens.
			if (roomInfoResult.getRoleInfoResult() != null) {
				if (roomInfoResult.getRoleInfoResult().getType() == 2) {
					LiveRoomView2 liveRoomView2 = new LiveRoomView2(
							layout.context, roomId, name, userBase.getUserId() + "_"
							+ userBase.getUserName(),
							roomInfoResult.getRoomTitle(),
							roomInfoResult);
					liveRoomView2
							.setOnRoomCloseListener(new DialogCloseCallback(this));
					// Context must be an Activity, or this cast throws.
					VLiveDialog.getOrCreate((Activity) layout.context)
							.replaceContent(liveRoomView2);
				} else {
					LiveRoomView liveRoomView = new LiveRoomView(
							layout.context, roomId, name, userBase
							.getUserId()
							+ "_" + userBase.getUserName(),
							roomInfoResult.getRoomTitle(),
							roomInfoResult);
					liveRoomView
							.setOnRoomCloseListener(new RoomCloseCallback(this));
					VLiveDialog.getOrCreate((Activity) layout.context)
							.replaceContent(liveRoomView);
				}
			}
		}
	}

	@Override
	public void onCall(Object data) {
		onRoomInfo((VLiveRoomInfoResult) data);
	}
}
