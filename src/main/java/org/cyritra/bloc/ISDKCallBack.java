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

    /**
     * The user-center page's events, handed on by ISDKReceiver: a redirect to the game, a
     * purchase, the start of a live show, a share's result (0 done, 1 failed, 2 cancelled) and a
     * contacts report the player allowed.
     */
    default void onGameRedirect(String action, String data) {
    }

    default void onRecharge(String data) {
    }

    default void onStartLive() {
    }

    default void onShareResult(int result, int shareType) {
    }

    default void onReportContacts() {
    }
}
