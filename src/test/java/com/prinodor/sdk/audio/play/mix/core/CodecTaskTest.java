/*
 * Checks that CodecTask mixes the buffered frames of two speakers into one output queue, adding
 * them sample by sample and clamping to the 16-bit range. Both DecodePcmData buffers are filled
 * through the task's own ready handler before its thread starts, so the task finds five frames
 * waiting from each. The test then expects exactly five mixed frames and nothing more.
 */
package com.prinodor.sdk.audio.play.mix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prinodor.sdk.audio.play.mix.model.DecodePcmData;
import com.prinodor.sdk.audio.play.mix.model.MixData;
import com.prinodor.sdk.audio.play.mix.model.PcmData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CodecTaskTest {

    @Test
    public void mixesTheSpeakersFramesAndClips() throws Exception {
        BlockingQueue<MixData> mixed = new LinkedBlockingQueue<MixData>();
        CodecTask task = new CodecTask(mixed, new LinkedBlockingQueue<PcmData[]>(), 7);
        PacketReadyHandler handler = task.getPaceketReadyHandler();
        DecodePcmData first = new DecodePcmData(1);
        DecodePcmData second = new DecodePcmData(2);
        for (int i = 0; i < 5; i++) {
            // Worked sums: 30000 + 10000 = 40000 clamps to 32767, -30000 - 10000 = -40000 clamps
            // to -32768, and 1000 - 3000 = -2000 stays as it is, which is the frame asserted
            // below.
            first.addFrameToBuffer(frame((short) 30000, (short) -30000, (short) 1000), handler);
            second.addFrameToBuffer(frame((short) 10000, (short) -10000, (short) -3000), handler);
        }
        Thread thread = new Thread(task);
        thread.start();
        try {
            for (int i = 0; i < 5; i++) {
                assertArrayEquals(frame((short) 32767, (short) -32768, (short) -2000),
                        mixed.poll(5, TimeUnit.SECONDS).data);
            }
            // A sixth frame within 200 ms would mean a frame was mixed twice or made up.
            assertEquals(null, mixed.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            // Stopping and interrupting in finally ends the task thread even when an assertion
            // fails, so it cannot outlive the test.
            task.stop();
            thread.interrupt();
        }
    }

    /** 100 ms at 8 kHz, the three values in turn. */
    private static short[] frame(short a, short b, short c) {
        short[] frame = new short[800];
        for (int i = 0; i < frame.length; i++) {
            // Index 0 takes a, 1 takes b and 2 takes c, repeating; 800 samples give 266 full
            // triples plus a and b at the end.
            frame[i] = i % 3 == 0 ? a : i % 3 == 1 ? b : c;
        }
        return frame;
    }
}
