/*
 * Defines eight rate-level constants and two frame-length lookups for encoded audio.
 * getBytesPer100Ms maps a level from 0 to 7 to a byte count, and any other level to -1.
 * getEncodeAudio reads the level from the header byte at offset and copies out that many bytes.
 * For levels 0 to 7 both give the same count, lenArray[level] + 1.
 */
package com.prinodor.sdk.util;

public class PCM2AMR_RATE_LEVEL {
    public static final float LEVEL_0 = 4.75f;
    public static final float LEVEL_1 = 5.15f;
    public static final float LEVEL_2 = 5.9f;
    public static final float LEVEL_3 = 6.7f;
    public static final float LEVEL_4 = 7.4f;
    public static final float LEVEL_5 = 7.95f;
    public static final float LEVEL_6 = 10.2f;
    public static final float LEVEL_7 = 12.2f;

    private static int[] lenArray = new int[]{12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    /**
     * AMR码率所占的长度
     *
     * @param level
     * @return
     */
    public static int getBytesPer100Ms(int level) {
        // The sums equal lenArray[level] + 1, for example level 7 gives 12 + 20 = 32 = 31 + 1;
        // levels outside 0..7 keep -1.
        int len = -1;
        if (level == 7) {
            len = 12 + 20;
        } else if (level == 6) {
            len = 7 + 20;
        } else if (level == 5) {
            len = 20 + 1;
        } else if (level == 4) {
            len = 19 + 1;
        } else if (level == 3) {
            len = 17 + 1;
        } else if (level == 2) {
            len = 15 + 1;
        } else if (level == 1) {
            len = 13 + 1;
        } else if (level == 0) {
            len = 12 + 1;
        }
        return len;
    }

    /**
     * 依赖：buffer数组里除了AMR数据外没有其它无用的数据
     * 最后一段数据的长度不等于说明规定的长度
     *
     * @param data
     * @param offset
     * @return
     */
    public static byte[] getEncodeAudio(byte[] data, int offset) {
        byte[] bytes = null;
        byte b = data[offset];
        // Shift binds tighter than &, so this is (b >> 3) & 0xf: bits 3 to 6 of the header byte,
        // always 0..15 and so always inside the 16-entry lenArray, even for a negative byte. For
        // example, 0x3C gives 7, so len is 31 + 1 = 32.
        int level = b >> 3 & 0xf;
        int len = lenArray[level] + 1;
        if (len > 0) {
            bytes = new byte[len];
            // The frame includes its header byte; data must hold len bytes from offset, or
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(data, offset, bytes, 0, bytes.length);
        }
        return bytes;
    }
}
