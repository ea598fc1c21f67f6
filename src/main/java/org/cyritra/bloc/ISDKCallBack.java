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
}
