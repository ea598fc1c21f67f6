// Stand-in for the Yunva SDK's native audio library (com.yunva.jni.Native, JNI): the AMR-NB codec is
// not rebuilt. Each of the five decoders takes one frame, checks its header's frame type and gives
// 160 samples (20 ms at 8 kHz) of silence for it.
package com.yunva.jni;

public class Native {
    /** Frame payload bytes by the header's frame type (AMR-NB modes 0..7 and SID). */
    private static final int[] FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5};
    private static final boolean[] sOpen = new boolean[5];

    public static void codec_AmrDecoder_open() { sOpen[0] = true; }
    public static void codec_AmrDecoder1_open() { sOpen[1] = true; }
    public static void codec_AmrDecoder2_open() { sOpen[2] = true; }
    public static void codec_AmrDecoder3_open() { sOpen[3] = true; }
    public static void codec_AmrDecoder4_open() { sOpen[4] = true; }

    public static void codec_AmrDecoder_close() { sOpen[0] = false; }
    public static void codec_AmrDecoder1_close() { sOpen[1] = false; }
    public static void codec_AmrDecoder2_close() { sOpen[2] = false; }
    public static void codec_AmrDecoder3_close() { sOpen[3] = false; }
    public static void codec_AmrDecoder4_close() { sOpen[4] = false; }

    public static void codec_AmrDecoder_amr2pcm(byte[] amr, short[] pcm, int[] consumeAndOut) { decode(0, amr, pcm, consumeAndOut); }
    public static void codec_AmrDecoder1_amr2pcm(byte[] amr, short[] pcm, int[] consumeAndOut) { decode(1, amr, pcm, consumeAndOut); }
    public static void codec_AmrDecoder2_amr2pcm(byte[] amr, short[] pcm, int[] consumeAndOut) { decode(2, amr, pcm, consumeAndOut); }
    public static void codec_AmrDecoder3_amr2pcm(byte[] amr, short[] pcm, int[] consumeAndOut) { decode(3, amr, pcm, consumeAndOut); }
    public static void codec_AmrDecoder4_amr2pcm(byte[] amr, short[] pcm, int[] consumeAndOut) { decode(4, amr, pcm, consumeAndOut); }

    /** consumeAndOut gets the bytes taken and the samples given; both 0 for a closed decoder or a bad frame. */
    private static void decode(int decoder, byte[] amr, short[] pcm, int[] consumeAndOut) {
        consumeAndOut[0] = 0;
        consumeAndOut[1] = 0;
        if (!sOpen[decoder] || amr == null || amr.length == 0) {
            return;
        }
        int type = (amr[0] >> 3) & 0x0F;
        if (type >= FRAME_BYTES.length || amr.length < FRAME_BYTES[type] + 1) {
            return;
        }
        java.util.Arrays.fill(pcm, 0, Math.min(160, pcm.length), (short) 0);
        consumeAndOut[0] = FRAME_BYTES[type] + 1;
        consumeAndOut[1] = Math.min(160, pcm.length);
    }
}
