/*
 * Applies a fetched online list to the room view. It replaces onlineRoles, updates the count text
 * and the list adapter, then marks the local user live if that user appears in the list. Failed or
 * null results, and results without a list, leave everything unchanged.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMfOnlineListResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;
import org.cyritra.bloc.utils.ResUtils;

class OnlineListCallback implements CallBack {
    final MakeFriendRoomView owner;

    OnlineListCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    public void onOnlineList(VLiveMfOnlineListResult result) {
        if (result != null && result.isSuccess() && result.onlineList != null) {
            // The list is cleared and refilled rather than swapped, so the adapter receives the
            // same list object each time.
            this.owner.onlineRoles.clear();
            this.owner.onlineRoles.addAll(result.onlineList);
            this.owner.onlineNumText.setText(String.format(
                    this.owner.context.getString(ResUtils.id(this.owner.context, R.string.bloc_vlive_make_friend_online_num)),
                    this.owner.onlineRoles.size()));
            this.owner.onlineAdapter.setRoles(this.owner.onlineRoles);
            // Stops at the first match. If the local rid is absent, live keeps its previous value
            // and is not reset.
            for (VLiveMfRoleModel item : this.owner.onlineRoles) {
                if (item.rid.equals(this.owner.ownRoleInfo.rid)) {
                    this.owner.ownRoleInfo.live = 1;
                    this.owner.setOfflineStatus(this.owner.ownRoleInfo.live);
                    return;
                }
            }
        }
    }

    @Override
    public void onCall(Object object) {
        this.onOnlineList((VLiveMfOnlineListResult) object);
    }
}
