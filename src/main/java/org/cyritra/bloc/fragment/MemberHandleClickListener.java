/*
 * Routes a tap on one of MemberInfoView's generated handle buttons to the card's
 * MemberHandleListener. The button tag gives the index, and the card's manageMode picks the action
 * table. Every action is keyed by the member's rid, and the card is closed afterwards.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class MemberHandleClickListener implements View.OnClickListener {
    final MemberInfoView owner;

    MemberHandleClickListener(MemberInfoView dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // the tag holds the button's position in its handle array
        int index = ((Integer) view.getTag()).intValue();
        // In manage mode, index 0 toggles mute, 1 kicks out, 2 sets manager and 3 sets role. Any
        // other index only closes the card.
        if (this.owner.manageMode) {
            switch (index) {
                case 0:
                    if (this.owner.handleListener != null) {
                        // handleMode 0 sends 1, and any other value sends 0. A card built with
                        // handleMode 0 therefore requests value 1.
                        this.owner.handleListener.onMuteChanged(this.owner.role.rid, this.owner.handleMode == 0 ? 1 : 0);
                    }
                    break;
                case 1:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onKickOut(this.owner.role.rid);
                    }
                    break;
                case 2:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onSetManager(this.owner.role.rid);
                    }
                    break;
                case 3:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onSetRole(this.owner.role.rid);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // For ordinary buttons, index 0 opens the profile, 1 sets manager and 2 sets role.
            switch (index) {
                case 0:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onProfileView(this.owner.role.rid);
                    }
                    break;
                case 1:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onSetManager(this.owner.role.rid);
                    }
                    break;
                case 2:
                    if (this.owner.handleListener != null) {
                        this.owner.handleListener.onSetRole(this.owner.role.rid);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every index, including unmatched ones, so onDismiss follows any action.
        this.owner.closeCard();
    }
}
