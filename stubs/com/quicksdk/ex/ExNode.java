// Stand-in for QuickSDK's error-report tags: where in the adapter an error was caught.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT, GAME
}
