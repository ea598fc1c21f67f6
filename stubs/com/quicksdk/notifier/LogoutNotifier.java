// Stand-in for QuickSDK's logout notifier, through which results go back to the game.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
