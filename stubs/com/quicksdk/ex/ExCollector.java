// Stand-in for QuickSDK's error collector: prints what the adapters report.
package com.quicksdk.ex;

public class ExCollector {
    public static void reportError(Throwable e, ExNode node) {
        System.out.println("QuickSDK error at " + node + ": " + e);
    }
}
