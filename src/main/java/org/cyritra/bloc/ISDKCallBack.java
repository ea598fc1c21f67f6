package org.cyritra.bloc;

/**
 * What the SDK tells the game; the game hands in its implementation.
 */
public interface ISDKCallBack {
    void onModuleStatus(String module, boolean enabled);

    void onReceiveMessage(String module);

    void onEntranceStatus(int status);

    void onInviteFriend(int type, String roomId, String rid, String password);

    void onRoomLink(String link);

    void onSdkAction(String action);

    /**
     * A live room took the audio (true) or gave it back (false): the game mutes or restores its
     * own sound.
     */
    default void onCloseGameVoice(boolean close) {
    }
}
