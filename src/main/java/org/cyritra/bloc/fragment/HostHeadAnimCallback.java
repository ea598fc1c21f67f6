/*
 * When the room owner's one-shot talk animation ends, this stops the drawable, clears
 * ownerTalkAnim and removes the drawable as the head layout's background.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;

class HostHeadAnimCallback implements FrameAnimationDrawable.AnimationListener {
    final MakeFriendRoomView owner;

    HostHeadAnimCallback(MakeFriendRoomView makeFriendRoomView) {
        this.owner = makeFriendRoomView;
    }

    @Override
    public void onAnimationStart(FrameAnimationDrawable animation) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAnimationEnd(FrameAnimationDrawable animation) {
        if (animation != null) {
            animation.stop();
        }
        this.owner.ownerTalkAnim = null;
        // The layout may be absent, but the animation reference is cleared either way.
        if (this.owner.ownerHeadAnimLayout != null) {
            this.owner.ownerHeadAnimLayout.setBackgroundDrawable(null);
        }
    }
}
