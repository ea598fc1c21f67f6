/*
 * Robolectric tests that drive the Unity bridge singleton through recording from a shadowed
 * microphone, playback of a file and of a loopback HTTP URL, and text-to-speech. Each result is
 * checked through the JSON messages the bridge posts to UnityPlayer.received. setUp clears that
 * static list and registers the game object "VoiceObject", and await polls the list for a named
 * method, taking one reply at a time. Audio written to any AudioTrack is captured into played.
 */
package com.prinodor.realtime.voice.u3d.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

/** The game's scripts drive the bridge; what they get back arrives through UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class YvAudioToolsUnity3dExtensionTest {

    /**
     * One bridge instance serves every test; setUp initialises it again rather than making a new
     * one.
     */
    private final YvAudioToolsUnity3dExtension bridge = YvAudioToolsUnity3dExtension.getInstance();
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
            // Listener calls can come from the playback thread, so writes to and reads of played
            // both lock on it.
            synchronized (played) {
                played.write(audioData, 0, audioData.length);
            }
        }
    };

    @Before
    public void setUp() {
        // UnityPlayer.received is static, so replies left over from an earlier test must not be
        // matched here.
        UnityPlayer.received.clear();
        bridge.audioTools_Init("VoiceObject");
        ShadowAudioTrack.addAudioDataListener(track);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(track);
        // Removes the microphone source set by grantMicrophone, so later tests start without one.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordWithoutMicrophonePermissionReports214ToTheGameObject() throws Exception {
        // No permission was granted, so startRecord refuses at once and still reports result 214
        // with an empty filePath.
        assertFalse(bridge.audioTools_startRecord(new File(dir(), "a.wav").getPath()));

        JsonObject notify = await("onRecordCompleteNotify");
        assertEquals(214, notify.get("result").getAsInt());
        assertEquals("", notify.get("filePath").getAsString());
        assertFalse(bridge.audioTools_isRecording());
    }

    @Test
    public void recordWritesTheMicrophoneToTheFile() throws Exception {
        grantMicrophone();
        String path = new File(dir(), "clip.wav").getPath();

        assertTrue(bridge.audioTools_startRecord(path, 1));
        assertTrue(bridge.audioTools_isRecording());
        // Lets the recorder capture about 300 ms before it is stopped.
        Thread.sleep(300);
        bridge.audioTools_stopRecord();

        assertFalse(bridge.audioTools_isRecording());
        JsonObject notify = await("onRecordCompleteNotify");
        assertEquals(0, notify.get("result").getAsInt());
        assertEquals(path, notify.get("filePath").getAsString());
        int duration = notify.get("voiceDuration").getAsInt();
        assertTrue("duration " + duration, duration >= 250 && duration < 2000);
        byte[] file = Files.readAllBytes(new File(path).toPath());
        // The file holds a 44-byte WAV header plus 16 bytes per millisecond: 300 ms gives 44 +
        // 4800 = 4844 bytes.
        assertEquals(44 + duration * 16, file.length);
        // Reads the first sample as little-endian: 1234 is stored as the low byte 210 followed by
        // the high byte 4.
        assertEquals(1234, (file[44] & 0xff) | (file[45] << 8));
    }

    @Test
    public void playAudioPlaysTheFileAndPlayOnlineAudioTheUrl() throws Exception {
        grantMicrophone();
        String path = new File(dir(), "play.wav").getPath();
        bridge.audioTools_startRecord(path, 0, 60000);
        Thread.sleep(200);
        bridge.audioTools_stopRecord();
        await("onRecordCompleteNotify");
        final byte[] file = Files.readAllBytes(new File(path).toPath());

        assertEquals(0, bridge.audioTools_playAudio(path));
        assertTrue(bridge.audioTools_isPlaying());
        assertEquals(0, await("onPlayAudioCompleteNotify").get("result").getAsInt());
        assertFalse(bridge.audioTools_isPlaying());
        synchronized (played) {
            // Everything after the 44-byte header must reach AudioTrack unchanged and in order.
            assertTrue(Arrays.equals(Arrays.copyOfRange(file, 44, file.length), played.toByteArray()));
            // Cleared so that the online playback below is measured on its own.
            played.reset();
        }

        // Port 0 lets the system pick a free loopback port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, file.length);
                OutputStream out = exchange.getResponseBody();
                out.write(file);
                out.close();
            }
        });
        server.start();
        try {
            bridge.audioTools_playOnlineAudio("http://127.0.0.1:" + server.getAddress().getPort() + "/voice.wav");
            assertEquals(0, await("onPlayAudioCompleteNotify").get("result").getAsInt());
        } finally {
            server.stop(0);
        }
        synchronized (played) {
            // The server sends the same recorded file, so the played size again leaves out its
            // header.
            assertEquals(file.length - 44, played.size());
        }
    }

    @Test
    public void textSendindAnswersWithTheVoiceUrl() throws Exception {
        bridge.TextSendind("hello", "0");
        // The platform's speech engine comes up and succeeds.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The synthesis result is set before onInit fires, since the bridge may synthesize as soon
        // as the engine reports ready.
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        JsonObject resp = await("SynthesizeSentenceEndResp");
        assertEquals(0, resp.get("result").getAsInt());
        assertEquals("hello", engine.getLastSynthesizeToFileText());
        // voiceUrl is a file URI naming the file the engine was asked to write.
        assertEquals(engine.getLastSynthesizeToFile(), new File(URI.create(resp.get("voiceUrl").getAsString())));
    }

    private static void grantMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone hears a steady level of 1234.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Fills each 16-bit little-endian pair; the i + 1 bound leaves an odd trailing
                // byte untouched, and the whole request is reported as read.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                    audioData[i] = (byte) (1234 & 0xff);
                    audioData[i + 1] = (byte) (1234 >> 8);
                }
                return sizeInBytes;
            }
        });
    }

    private static File dir() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    private static JsonObject await(String method) throws InterruptedException {
        // Polls up to 1000 times at 10 ms intervals, about ten seconds, before failing with the
        // method name.
        for (int i = 0; i < 1000; i++) {
            // Bridge callbacks may add to received from other threads, so the scan holds the
            // list's lock.
            synchronized (UnityPlayer.received) {
                for (String[] message : UnityPlayer.received) {
                    // Removing the match and returning at once keeps it from being found twice and
                    // avoids iterating a modified list.
                    if (message[1].equals(method)) {
                        UnityPlayer.received.remove(message);
                        assertEquals("VoiceObject", message[0]);
                        return JsonParser.parseString(message[2]).getAsJsonObject();
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + method);
    }
}
