/*
 * Callback that reports either a heartbeat response, with its timestamp and port, or a timeout
 * while waiting for one.
 */
package com.prinodor.sdk.tcp.core;

public interface HeartBeatCallback {
    void onHeartBeatResponse(final long timeStamp, final long port);

    void onWaitHeartBeatResponseTimeout();
}
