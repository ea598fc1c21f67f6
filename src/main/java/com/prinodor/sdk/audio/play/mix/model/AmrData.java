/*
 * Holds one AMR payload with the sender's yunvaId.
 */
package com.prinodor.sdk.audio.play.mix.model;

public class AmrData {
    public byte[] data;	//amr数据
    public long yunvaId;
}
