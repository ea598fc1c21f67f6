/*
 * Two callbacks turn the reply to a follow or unfollow request into UI updates.
 * FollowResultCallBack serves LiveRoomView: on success it sets followStatus to 1 or 0 and swaps
 * the follow button's icon, with a toast. FollowResultCallback serves AnchorDetailLayout: it
 * restyles a text button, updates the anchor's displayed and stored rate, and reports that rate
 * through rateListener. Both pick their branch from the flag given at construction, not from the
 * reply. A failed result changes nothing and shows nothing.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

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
        if (result.isSuccess()) {
            // true takes the followed branch (status 1, followed icon); false takes the unfollowed
            // branch (status 0, follow icon).
            if (followed) {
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

/**
 * Follow callback for AnchorDetailLayout. isFollow selects the branch, and position gives the rate
 * set after a successful follow.
 */
class FollowResultCallback implements CallBack {
	final AnchorDetailLayout owner;
	final boolean isFollow;
	final int position;

	FollowResultCallback(AnchorDetailLayout layout, boolean follow,
						 int position) {
		owner = layout;
		isFollow = follow;
		this.position = position;
	}

	public void onFollowResult(VLiveAnchorResult anchorResult) {
		if (anchorResult.isSuccess()) {
			if (isFollow) {
				// On follow, the new rate is position + 1, not the current rate + 1. Position 41
				// shows and stores 42, and the text and the model get the same value.
				owner.rateText.setText(NumberStringUtils.formatCount(position + 1));
				owner.anchorResult.setRate(position + 1);
				owner.followState = 1;
				owner.followButton.setText(owner.context.getString(ResUtils.id(owner.context, R.string.bloc_vlive_cancle_follow_successed)));
				owner.followButton.setTextColor(owner.context.getResources().getColor(ResUtils.id(owner.context, R.color.bloc_vlive_5_textcolor)));
				owner.followButton.setBackgroundResource(ResUtils.id(owner.context, R.drawable.bloc_vlive_cancel_follow_btn));
				Toast.makeText(
						owner.context,
						owner.context.getResources().getString(
								ResUtils.id(owner.context, R.string.bloc_vlive_add_follow_successed)),
						Toast.LENGTH_SHORT).show();
				// rateListener is called without a null check, so it must be set before a reply
				// arrives. It receives the stored rate and true for a follow.
				owner.rateListener.onAnchorRate(owner.anchorResult.getRate(),
						true);
			} else {
				owner.followState = 0;
				// On unfollow, the current rate drops by one in both the text and the model, so 42
				// becomes 41.
				owner.rateText.setText(NumberStringUtils.formatCount(owner.anchorResult.getRate() - 1));
				owner.anchorResult.setRate(owner.anchorResult.getRate() - 1);
				owner.followButton.setText(owner.context.getString(ResUtils.id(owner.context, R.string.bloc_vlive_add_follow)));
				owner.followButton.setTextColor(owner.context.getResources().getColor(ResUtils.id(owner.context, R.color.bloc_vlive_10_textcolor)));
				owner.followButton.setBackgroundResource(ResUtils.id(owner.context, R.drawable.bloc_vlive_add_follow_btn));
				Toast.makeText(
						owner.context,
						owner.context.getResources().getString(
								ResUtils.id(owner.context, R.string.bloc_vlive_cancle_follow_successed)),
						Toast.LENGTH_SHORT).show();
				// Receives the decremented rate and false for an unfollow.
				owner.rateListener.onAnchorRate(owner.anchorResult.getRate(),
						false);
			}
		}
	}

	@Override
	public void onCall(Object data) {
		onFollowResult((VLiveAnchorResult) data);
	}
}
