/*
 * Routes one voice-volume event to the right talk animation: the room owner's head or a member's
 * entry. For speakers other than "self", it also forwards the event to the open member card.
 */
package org.cyritra.bloc.fragment;

class SpeakRunnable implements Runnable {
    final MakeFriendRoomView owner;
    final String speakerId;
    final int volume;

    SpeakRunnable(MakeFriendRoomView object, String string2, int n) {
        this.owner = object;
        this.speakerId = string2;
        this.volume = n;
    }

    @Override
    public void run() {
        // "self" stands for the local user
        if (this.speakerId.equals("self")) {
            // For the local user, role type 2 uses the owner animation. Other types update the
            // member entry under the local rid.
            if (this.owner.roleInfo.type == 2) {
                this.owner.setOwnerTalking(this.volume);
            } else {
                this.owner.updateTalking(this.volume, this.owner.roleInfo.rid);
            }
        } else {
            // A remote speaker whose rid matches ownRoleInfo drives the owner animation; anyone
            // else drives the member entry.
            if (this.speakerId.equals(this.owner.ownRoleInfo.rid)) {
                this.owner.setOwnerTalking(this.volume);
            } else {
                this.owner.updateTalking(this.volume, this.speakerId);
            }
            // The card itself ignores events for other members or volumes other than 1.
            if (this.owner.memberDialog != null) {
                this.owner.memberDialog.startTalkAnim(this.volume, this.speakerId);
            }
        }
    }
}
