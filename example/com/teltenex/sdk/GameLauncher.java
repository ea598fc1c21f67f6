package com.teltenex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.prinodor.realtime.voice.u3d.api.YvAudioToolsUnity3dExtension;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONObject;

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

import server.bloc.BlocServer;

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
        playBloc(activity);

        screenshot(activity.getWindow().getDecorView(), new File("target/launcher.png"));
    }

    /**
     * The live-room SDK: its server stand-in, the start, the player, a role report.
     */
    private static void playBloc(Activity activity) throws Exception {
        BlocServer server = BlocServer.start("game-key");
        server.state.modules.put("base", 1);
        server.state.modules.put("live", 1);
        server.state.config = new JSONObject().put("refresh", new JSONObject().put("time", 60).put("open", 1));
        CommonUtils.sdkCallBack = new ISDKCallBack() {
            public void onModuleStatus(String module, boolean enabled) { System.out.println("bloc module " + module + " on: " + enabled); }
            public void onReceiveMessage(String module) { System.out.println("bloc new message: " + module); }
            public void onEntranceStatus(int status) { }
            public void onInviteFriend(int type, String roomId, String rid, String password) { }
            public void onRoomLink(String link) { }
            public void onSdkAction(String action) { }
        };
        BlocManager.updateUserInfo("{\"userId\":\"u1\",\"userToken\":\"t1\",\"serverId\":1,\"roleId\":\"r1\",\"roleName\":\"Ann\"}",
                "{\"level\":10}", "{}");
        BlocManager.init(activity, new BlocConfig(1, "ch1", "game-key", "ym-key", "ym-secret"));
        BlocManager.uploadGameRoleAttr(activity);
        for (int i = 0; i < 100 && (i < 20 || !server.state.roles.containsKey("r1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("bloc server has role " + server.state.roles.get("r1"));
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
