/*
 * When a member card's one-shot talk animation ends, this stops the drawable, nulls headAnim so
 * MemberInfoView.startTalkAnim can start a fresh one, and clears the head frame's background.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;

class MemberHeadAnimCallback implements FrameAnimationDrawable.AnimationListener {
    final MemberInfoView owner;

    MemberHeadAnimCallback(MemberInfoView dialog) {
        this.owner = dialog;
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
        this.owner.headAnim = null;
        // The frame may be absent, but headAnim is cleared regardless.
        if (this.owner.headAnimLayout != null) {
            this.owner.headAnimLayout.setBackgroundDrawable(null);
        }
    }
}
