package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Applies a follow or unfollow result; followed tells which request was sent.
 */
class FollowResultCallBack implements CallBack {
    final LiveRoomView outer;
    final boolean followed;

    FollowResultCallBack(LiveRoomView liveRoomView, boolean followed) {
        this.outer = liveRoomView;
        this.followed = followed;
    }
    @Override
    public void onCall(Object o) {
        handleResult((VLiveAnchorResult) o);
    }
    public void handleResult(VLiveAnchorResult result) {
        // Failure is silent: the state and icon stay as they were.
        if (result.isSuccess()) {
            if (followed) {
                // followStatus is 1 when following and 0 when not, and the button icon is kept in
                // step with it.
                outer.followStatus = 1;
                outer.followButton
                        .setImageResource(ResUtils.id(outer.context, R.drawable.bloc_vlive_already_followed));
                Toast.makeText(
                        outer.context,
                        outer.context
                                .getResources()
                                .getString(
                                        ResUtils.id(outer.context, R.string.bloc_vlive_add_follow_successed)),
                        Toast.LENGTH_SHORT).show();
            } else {
                outer.followStatus = 0;
                outer.followButton
                        .setImageResource(ResUtils
                                .id(outer.context, R.drawable.bloc_vlive_icon_follow));
                Toast.makeText(
                        outer.context,
                        outer.context
                                .getResources()
                                .getString(
                                        ResUtils.id(outer.context, R.string.bloc_vlive_cancle_follow_successed)),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
