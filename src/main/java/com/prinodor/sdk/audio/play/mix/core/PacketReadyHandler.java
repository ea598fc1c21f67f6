/*
 * Generic single-method callback; T sets what onPacketReady is handed.
 */
package com.prinodor.sdk.audio.play.mix.core;

/**
 * 用户数据就绪回调
 */
public interface PacketReadyHandler<T> {

    void onPacketReady(T user);
}
