/*
 * Second stage of the mic check. It receives the mic-link list from the fetch that
 * MicPrecheckCallBack starts, and reaches LiveRoomView through outer.outer. State 2 switches the
 * UI to the on-mic layout and unmutes the microphone. The avatars of the first three list entries
 * are then loaded into the three online avatar slots, with the default head as placeholder.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.VoiceRoomManager;

class McListCallBack implements CallBack {

    final MicPrecheckCallBack outer;

    McListCallBack(MicPrecheckCallBack micPrecheckCallBack) {
        this.outer = micPrecheckCallBack;
    }

    @Override
    public void onCall(Object o) {
        handleResult((VLiveLianmcResult) o);
    }

    public void handleResult(VLiveLianmcResult result) {
        if (result.isSuccess()) {
            // Only state 2 touches the mic views and the mute setting; other states go straight to
            // the avatars.
            if (result.getState() == 2) {
                outer.outer.alreadyOnlineLayout.setVisibility(View.VISIBLE);
                VoiceRoomManager.setMicMute(false);
                outer.outer.mcOnlineView.setVisibility(View.GONE);
            }

            // show the avatars of the first three users on the mic
            LinkedList<VLiveRoleInfoResult> mcList = result.getMcList();
            // The list is iterated without a null check. Entries after index 2 are walked but not
            // shown, a null entry keeps that slot's previous image, and an empty list changes no
            // avatar.
            for (int index = 0; index < mcList.size(); index++) {
                VLiveRoleInfoResult role = mcList.get(index);
                if (role != null) {
                    String url = role.getAvatar();
                    if (index == 0) {
                        ImageLoader.loadImage(url,
                                R.drawable.bloc_vlive_avatar_defalut_head,
                                outer.outer.onlineAvatarOne);
                    } else if (index == 1) {
                        ImageLoader.loadImage(url,
                                R.drawable.bloc_vlive_avatar_defalut_head,
                                outer.outer.onlineAvatarTwo);
                    } else if (index == 2) {
                        ImageLoader.loadImage(url,
                                R.drawable.bloc_vlive_avatar_defalut_head,
                                outer.outer.onlineAvatarThree);
                    }
                }
            }
        }

    }

}
