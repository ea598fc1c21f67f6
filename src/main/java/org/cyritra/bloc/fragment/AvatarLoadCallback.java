/*
 * Receives the mic user list fetched for a room, stores it on the LiveRoomView2 reached through
 * owner.owner, and loads avatars into that view's three online image views, with the default head
 * drawable as placeholder.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.ImageLoader;

class AvatarLoadCallback implements CallBack {
	final LianmcLoadCallback owner;

	AvatarLoadCallback(LianmcLoadCallback callback) {
		owner = callback;
	}

	public void showAvatars(VLiveLianmcResult lianmcResult) {
		// The room view's stored list is replaced before any avatar loads, so it holds the latest
		// fetch even when no avatar is shown.
		owner.owner.micUsers = lianmcResult.getMcList();
		// Only the first three users on the mic get an avatar slot
		for (int i = 0; i < owner.owner.micUsers.size(); i++) {
			VLiveRoleInfoResult roleInfo = (VLiveRoleInfoResult) owner.owner.micUsers
					.get(i);
			// A null entry is skipped and its image view keeps whatever it showed before.
			if (roleInfo != null) {
				String avatar = roleInfo.getAvatar();
				if (i == 0) {
					ImageLoader.loadImage(avatar,
							R.drawable.bloc_vlive_avatar_defalut_head,
							owner.owner.onlineOneView);
					continue;
				}
				if (i == 1) {
					ImageLoader.loadImage(avatar,
							R.drawable.bloc_vlive_avatar_defalut_head,
							owner.owner.onlineTwoView);
					continue;
				}
				if (i == 2) {
					ImageLoader.loadImage(avatar,
							R.drawable.bloc_vlive_avatar_defalut_head,
							owner.owner.onlineThreeView);
				}
			}
		}
	}

	@Override
	public void onCall(Object data) {
		showAvatars((VLiveLianmcResult) data);
	}
}
