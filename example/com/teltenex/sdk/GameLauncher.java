package com.teltenex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.prinodor.realtime.voice.u3d.api.YvAudioToolsUnity3dExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The example: plays the host's and the game's part. Robolectric creates GameApplication from the
 * manifest and launches MainActivity; then the game's scripts call the Java bridges, whose answers the
 * Unity stand-in prints; last, the window is written to target/launcher.png.
 * Run: mvn test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class GameLauncher {

    @Test
    public void play() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("started " + activity.getApplication().getClass().getName()
                + " and " + activity.getClass().getName());
        playVoice(activity);

        screenshot(activity.getWindow().getDecorView(), new File("target/launcher.png"));
    }

    /** Voice (issue 6): the game records a clip, plays it back and asks for a sentence spoken. */
    private static void playVoice(Activity activity) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // the player allows it
        YvAudioToolsUnity3dExtension voice = YvAudioToolsUnity3dExtension.getInstance();
        voice.audioTools_Init("VoiceManager");
        String clip = new File(activity.getCacheDir(), "voice.wav").getPath();
        voice.audioTools_startRecord(clip);
        Thread.sleep(500);
        voice.audioTools_stopRecord();
        voice.audioTools_playAudio(clip);
        while (voice.audioTools_isPlaying()) {
            Thread.sleep(50);
        }
        voice.TextSendind("hello", "0");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()); // the device's engine
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
