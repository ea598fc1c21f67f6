/*
 * Both callbacks turn a room-info result into an open live room. Each dismisses the popup, sets
 * the list layout's busy flag, and on success shows LiveRoomView2 for role type 2, or LiveRoomView
 * otherwise, inside the VLiveDialog for the layout's Activity. On failure, a code of 4 picks the
 * not-enter message, and any other or missing code picks the generic operation-failed toast.
 * RoomInfoCallBack builds the viewer id from server and role ids and registers close listeners
 * that refresh the layout's selected tab. RoomInfoCallback builds the viewer id from user id and
 * user name instead.
 */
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

class RoomInfoCallBack implements CallBack {
    final VLiveAnchorRoomListLayout layout;
        /**
         * Passed unchanged as the second constructor argument of whichever room view is built.
         */
        final String uid;
        final String nickName;

        RoomInfoCallBack(VLiveAnchorRoomListLayout layout, String str, String str2) {
        this.layout = layout;
        this.uid = str;
        this.nickName = str2;
        }

        /**
         * layout.context must be an Activity, since the dialog lookup casts it.
         */
        public void onRoomInfo(final VLiveRoomInfoResult vLiveRoomInfoResult) {
        VLiveDialog.dismissPopupWindow();
        // Set before the result is checked, so it holds after success and failure alike.
        this.layout.busy = true;



        if (vLiveRoomInfoResult.isSuccess()) {


        final UserBase userBase = (UserBase) BlocManager.userBase(this.layout.context);
        // A successful result without role info opens no room, though the popup is still dismissed
        // and busy still set.
        if (vLiveRoomInfoResult.getRoleInfoResult() != null) {

        if (vLiveRoomInfoResult.getRoleInfoResult().getType() == 2) {
                // The viewer id joins server and role ids with an underscore; for example, server
                // 3 and role 42 give "3_42".
                LiveRoomView2 liveRoomView = new LiveRoomView2(this.layout.context, this.uid, this.nickName, userBase.getServerId() + "_" + userBase.getRoleId(), vLiveRoomInfoResult.getRoomTitle(), vLiveRoomInfoResult);

                liveRoomView.setOnRoomCloseListener(new FloatRoomCloseCallBack(this));
                VLiveDialog.getOrCreate((Activity) this.layout.context).replaceContent(liveRoomView);
        } else {
                LiveRoomView liveRoomView2 = new LiveRoomView(this.layout.context, this.uid, this.nickName, userBase.getServerId() + "_" + userBase.getRoleId(), vLiveRoomInfoResult.getRoomTitle(), vLiveRoomInfoResult);
                liveRoomView2.setOnRoomCloseListener(new LiveRoomCloseCallBack(this));
                VLiveDialog.getOrCreate((Activity) this.layout.context).replaceContent(liveRoomView2);
        }
        }



        } else if (vLiveRoomInfoResult.getCode() == null || vLiveRoomInfoResult.getCode().intValue() != 4) {
        // Reached when the result failed and its code is missing or not 4, for example code 3 or
        // null.
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed)), Toast.LENGTH_SHORT).show();
        } else {
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_not_enter_shot_off_room)), Toast.LENGTH_SHORT).show();
        }

        }

@Override
public void onCall(Object object) {
        // The argument must be a VLiveRoomInfoResult, or the cast throws.
        onRoomInfo((VLiveRoomInfoResult) object);
        }
        }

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
		layout.busy = true;
		if (!roomInfoResult.isSuccess()) {
			// Only a present code equal to 4 selects the not-enter message.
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
			UserBase userBase = (UserBase) BlocManager.userBase(layout.context);
			if (roomInfoResult.getRoleInfoResult() != null) {
				if (roomInfoResult.getRoleInfoResult().getType() == 2) {
					// Passes roomId and name in the positions where RoomInfoCallBack passes uid
					// and nickName, and joins user id and user name with an underscore.
					LiveRoomView2 liveRoomView2 = new LiveRoomView2(
							layout.context, roomId, name, userBase.getUserId() + "_"
							+ userBase.getUserName(),
							roomInfoResult.getRoomTitle(),
							roomInfoResult);
					liveRoomView2
							.setOnRoomCloseListener(new DialogCloseCallback(this));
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
		// A non-VLiveRoomInfoResult argument fails the cast.
		onRoomInfo((VLiveRoomInfoResult) data);
	}
}
