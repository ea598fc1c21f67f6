/*
 * Runnable posted after a successful IM login; it asks the enclosing VoiceRoomManager to join the
 * IM chat room for the current room id.
 */
package org.cyritra.bloc.utils;

class JoinChatRoomTask implements Runnable {
    final VoiceRoomManager.ImEventListener listener;

    JoinChatRoomTask(VoiceRoomManager.ImEventListener imEventListener) {
        this.listener = imEventListener;
    }

    @Override
    public void run() {
        this.listener.owner.joinImChatRoom();
    }
}
