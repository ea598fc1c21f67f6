/*
 * Converts between 16-bit samples and little-endian byte pairs, so 0x1234 becomes 0x34, 0x12. When
 * reading back, an odd length drops the last byte, and the unmasked high byte keeps the sign, so
 * the bytes 0xFE, 0xFF give -2.
 */
package com.prinodor.sdk.util;

/**
 * PCM 数据转换（小端，与 Mix 一致）
 */
public class ByteUtils {

    public static byte[] shortsToByteArray(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[i * 2] = (byte) (shorts[i] & 0xff);
            bytes[i * 2 + 1] = (byte) (shorts[i] >> 8 & 0xff);
        }
        return bytes;
    }

    public static short[] bytesToShorts(byte[] bytes, int offset, int length) {
        short[] shorts = new short[length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[offset + i * 2] & 0xff) | (bytes[offset + i * 2 + 1] << 8));
        }
        return shorts;
    }
}
