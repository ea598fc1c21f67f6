// Stand-in for QuickSDK's error helpers.
package com.quicksdk.ex;

public class ExUtils {
    public static void printThrowableInfo(Throwable e) {
        e.printStackTrace();
    }
}
