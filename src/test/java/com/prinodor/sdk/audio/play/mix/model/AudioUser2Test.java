/*
 * Checks that AudioUser2 takes only whole 800-sample packets and tells the handler once for each
 * accepted packet. It then hands the packet out as five 160-sample frames in order.
 */
package com.prinodor.sdk.audio.play.mix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prinodor.sdk.audio.play.mix.core.PacketReadyHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioUser2Test {

    @Test
    public void aPacketPlaysAsFiveFramesInOrder() {
        final List<Object> ready = new ArrayList<Object>();
        PacketReadyHandler<AudioUser2> handler = new PacketReadyHandler<AudioUser2>() {
            @Override
            public void onPacketReady(AudioUser2 user) {
                ready.add(user);
            }
        };
        AudioUser2 user = new AudioUser2(7, 9);
        PcmData packet = new PcmData();
        packet.data = new short[800];
        for (int i = 0; i < packet.data.length; i++) {
            // Each sample holds its own index, so frame k runs from k * 160 to k * 160 + 159;
            // frame 2, for example, spans 320 to 479.
            packet.data[i] = (short) i;
        }
        PcmData wrongSize = new PcmData();
        wrongSize.data = new short[160];

        // A 160-sample packet is refused with false and must not reach the handler, as the single
        // ready entry below confirms.
        assertFalse(user.addFrameToBuffer(wrongSize, handler));
        assertTrue(user.addFrameToBuffer(packet, handler));

        assertEquals(1, ready.size());
        assertSame(user, ready.get(0));
        for (int i = 0; i < 5; i++) {
            assertTrue(user.hasFrame());
            // The three getLastFrame calls in one pass must all see the same frame; only the
            // hasFrame call separates the passes.
            assertEquals(160, user.getLastFrame().length);
            assertEquals(i * 160, user.getLastFrame()[0]);
            assertEquals(i * 160 + 159, user.getLastFrame()[159]);
        }
        // After five frames the 800 samples are used up.
        assertFalse(user.hasFrame());
    }
}
