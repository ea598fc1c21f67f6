// Stand-in for QuickSDK's exit notifier, through which results go back to the game.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
