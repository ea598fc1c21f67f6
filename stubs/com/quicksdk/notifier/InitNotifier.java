// Stand-in for QuickSDK's init notifier, through which results go back to the game.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
