/*
 * Runs the game shell end to end in one JUnit test under Robolectric. Native graphics and a
 * landscape 800 by 450 dp screen give the drawn views real pixels. play() sets up MainActivity
 * once, and each scene then drives one SDK or bridge through that same activity, acting on its
 * screens by view id and printing what comes back. The scenes share state: playBloc returns the
 * server that playLivePanel fills, playMakeFriend reuses the panel that playLivePanel opened, and
 * playRecord needs the controller to cycle the lifecycle. Work that the SDKs post to the main
 * thread runs when a scene idles the shadow main looper, so scenes poll with idle calls and short
 * sleeps until the expected effect appears.
 */
package com.teltenex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.dialog.DialogStack;
import com.zz.sdk.dialog.PaymentDialog;
import com.zz.sdk.dialog.SdkActivity;

import com.prinodor.realtime.voice.u3d.api.YvAudioToolsUnity3dExtension;
import com.share.ShareService;
import com.zenlemex.doudou.DeviceChecker.AndroidDeviceMatchManager;
import com.zenlemex.doudou.HDCSDK.HDCSDKConnector;
import com.zenlemex.doudou.vibrate.PacmanVibrate;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;
import java.time.Duration;

import server.zz.ZzServer;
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
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window and decor view are attached and laid out before the touch and screenshot steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("started " + activity.getApplication().getClass().getName()
                + " and " + activity.getClass().getName());
        playLogin(activity);
        playPay(activity);
        playVoice(activity);
        // playBloc must come before playLivePanel: it starts the server and returns it, and the
        // panel scene adds its anchor to that server's state.
        playLivePanel(activity, playBloc(activity));
        playMakeFriend();
        // playRecord takes the controller rather than the activity because it pauses and resumes
        // the activity.
        playRecord(controller);
        playUserCenter(activity);

        screenshot(activity.getWindow().getDecorView(), new File("target/launcher.png"));
        playBridges(activity);
    }

    /** The share, device, vibrate, analytics and WeChat bridges, and the activity's own calls. */
    private void playBridges(MainActivity activity) throws Exception {
        PackageInfo qq = new PackageInfo(); // the device has QQ, a SIM, and no WeChat
        qq.packageName = "com.tencent.mobileqq";
        // The package is installed and the telephony shadow is filled before any bridge call
        // below, so those calls read these values from the shadowed services.
        Shadows.shadowOf(activity.getPackageManager()).installPackage(qq);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setDeviceId("867530900000001");
        Shadows.shadowOf(telephony).setLine1Number("13800138000");

        ShareService.InitAllPackageInfo();
        ShareService share = new ShareService();
        share.SetSendUnity("ShareManager", "OnShareResult");
        // Platform 3 with an empty image path and an empty link. Each share request is followed by
        // openShareScreen, which launches the screen that request started.
        share.doShareRequest(3, "wx0000", "title", "come and play", "", "");
        openShareScreen(activity);
        // Platform 1 with a null image path and a link.
        share.doShareRequest(1, "1105", "title", "come and play", null, "http://game.example/share");
        openShareScreen(activity);
        // Hands the activity a RESULT_OK for request code 10103, with an empty JSON object under
        // the response extra.
        activity.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));

        AndroidDeviceMatchManager.Init();
        System.out.println("IsNeedMatch: " + AndroidDeviceMatchManager.IsNeedMatch());
        System.out.println("Vibrate: " + PacmanVibrate.Vibrate(200));
        HDCSDKConnector.Init();
        HDCSDKConnector.playerLogin("u1", "r1", "hero", "2024-01-01", 1, 0);
        HDCSDKConnector.enterGame();
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        System.out.println("getDeviceid: " + activity.getDeviceid() + ", getPhone: " + activity.getPhone());
        activity.doRestart(1000);
    }

    /** Opens the share screen that the last share request started, as the system would. */
    private static void openShareScreen(MainActivity activity) throws Exception {
        Intent intent;
        do {
            // Pops started intents one at a time and drops each one without the shareParam extra,
            // until the share request's own intent turns up.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (!intent.hasExtra("shareParam"));
        // The activity class is loaded by the name in the intent's component, so this helper works
        // for whichever share screen the request chose. setup() then runs that screen with the
        // same intent.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Idling runs the work the share screen posted to the main handler during setup.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Channel login: with the zz account server stand-in on loopback, a player registers by phone,
     * then the game asks QuickSDK for the login, the player logs in on the SDK's screen, and the game
     * sets its role and shows the float button.
     */
    private void playLogin(MainActivity activity) throws Exception {
        ZzServer server = new ZzServer("zz_demo_app_key");
        // The address returned by start() goes into the zz.server system property before
        // ApiClient.getInstance creates the client.
        System.setProperty("zz.server", server.start());
        ApiClient api = ApiClient.getInstance(activity);
        api.sendBindCode("13800138000");
        // bindPhone is given the code the server recorded for that number, and the token it
        // returns goes into register. The account therefore exists before the SDK's login form is
        // used.
        api.register("13800138000", api.bindPhone("13800138000", server.codeSentTo("13800138000")).getToken(), "player1");

        QuickSDK.getInstance().login(activity);
        // The intent that QuickSDK's login started is replayed into a real SdkActivity. Its
        // topmost dialog is the login form that the next lines fill by view id.
        SdkActivity sdk = Robolectric.buildActivity(SdkActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        Dialog login = (Dialog) DialogStack.top(sdk);
        ((TextView) login.findViewById(R.id.phone_report_bt)).setText("13800138000");
        ((TextView) login.findViewById(R.id.phone_device_id)).setText("player1");
        login.findViewById(R.id.view_real_name).performClick();
        // Runs up to 500 rounds of 20 ms, about 10 s in all. Each round idles the main looper so
        // posted callbacks run, then sleeps so background threads can progress. The loop stops
        // once the last message UnityPlayer received has onLoginSuccess as its second element.
        for (int i = 0; i < 500 && !UnityPlayer.received.get(UnityPlayer.received.size() - 1)[1].equals("onLoginSuccess"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("server 1");
        role.setGameRoleID("1001");
        role.setGameRoleName("player one");
        // The role is set only after the loop above has seen the login succeed.
        QuickSDK.getInstance().setGameRoleInfo(activity, role, true);
        QuickSDK.getInstance().callFunction(activity, 103);
        // Idling lets the main-thread work from the two calls above run before the pay scene
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Channel pay: the game pays its order of 6 yuan through QuickSDK; the SDK's pay screen opens with
     * the amount and the ways to pay, and the player leaves it, so the game is told the pay was cancelled.
     */
    private void playPay(MainActivity activity) throws Exception {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("order-1");
        order.setAmount(6);
        QuickSDK.getInstance().pay(activity, order, new GameRoleInfo());
        Intent intent;
        do {
            // Drains started intents until one names PaymentDialog under SdkActivity.KEY_DIALOG;
            // any other starts queued before it are discarded.
            intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (!PaymentDialog.class.getName().equals(intent.getStringExtra(SdkActivity.KEY_DIALOG)));
        SdkActivity sdk = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        Dialog pay = (Dialog) DialogStack.top(sdk);
        ViewGroup screen = (ViewGroup) pay.findViewById(R.id.payment_layout);
        // Reads the amount from the layout's first child and counts the grid at index 2, so this
        // line depends on payment_layout keeping that child order.
        System.out.println("pay screen: " + ((TextView) screen.getChildAt(0)).getText() + ", " + ((GridView) screen.getChildAt(2)).getCount() + " ways to pay");
        pay.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The live-room SDK: its server stand-in, the start, the player, a role report.
     */
    private static BlocServer playBloc(Activity activity) throws Exception {
        BlocServer server = BlocServer.start("game-key");
        // The module switches and the refresh config are placed in server state before
        // BlocManager.init runs, so they are already there for whatever init asks of the server.
        server.state.modules.put("base", 1);
        server.state.modules.put("live", 1);
        server.state.modules.put("screen", 1);
        server.state.config = new JSONObject().put("refresh", new JSONObject().put("time", 60).put("open", 1));
        // The callback is assigned before init so it is already in place for any event init
        // raises. Only onModuleStatus and onReceiveMessage print anything.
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
        // Runs at least 20 rounds of 20 ms, then continues until the server holds role r1 or 100
        // rounds have passed. If the role arrives in round 3, the i < 20 term still keeps the loop
        // going to round 20.
        for (int i = 0; i < 100 && (i < 20 || !server.state.roles.containsKey("r1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("bloc server has role " + server.state.roles.get("r1"));
        return server;
    }

    /** The live panel: the player taps the live float and opens the anchor rooms tab. */
    private static void playLivePanel(Activity activity, BlocServer server) throws Exception {
        // The anchor is added before the tap, so it is in server state when the rooms tab loads.
        server.state.anchors.put("u9", new JSONObject().put("uid", "u9").put("rid", "r9").put("roomid", "room9")
                .put("name", "Bo").put("title", "Bo's radio").put("avatar", "file:///avatars/r9.png").put("live", 1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor's last child as the live float, so this depends on the float being added
        // to the decor after everything else.
        View live = decor.getChildAt(decor.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later, both at (5, 5) and sharing one down time, make a tap near
        // the float's top-left corner.
        live.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        VLiveDialog panel = VLiveDialog.getInstance();
        panel.findViewById(org.cyritra.bloc.R.id.btn_live_room).performClick();
        // Fifty rounds each advance the main looper clock by 20 ms, which runs about 1 s of
        // delayed posts, with real sleeps between rounds for background loads. This happens before
        // the panel is drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        screenshot(panel.getWindow().getDecorView(), new File("target/live_panel.png"));
    }

    /** The make-friend hall: the player goes to the panel's first tab and creates a room. */
    private static void playMakeFriend() throws Exception {
        // Uses the panel singleton that playLivePanel left open, so this scene must follow that
        // one.
        VLiveDialog panel = VLiveDialog.getInstance();
        panel.findViewById(org.cyritra.bloc.R.id.btn_make_friend_hall).performClick();
        panel.findViewById(org.cyritra.bloc.R.id.make_friend_create_room).performClick();
        // The same 50 rounds of 20 ms as in the live panel give the new room's screen time to load
        // before it is drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        screenshot(panel.getWindow().getDecorView(), new File("target/make_friend_room.png"));
    }

    /**
     * Screen recording: the player turns the record float on in the user center and comes
     * back to the game, where the float shows; "mine" opens the record list.
     */
    private static void playRecord(ActivityController<MainActivity> controller) throws Exception {
        Activity activity = controller.get();
        // Writes "1" to the record_float file for the current user's key under the SDK storage
        // root, overwriting the file because append is false.
        FileUtils.writeString(StoragePaths.Dirs.root + "record_float_" + CommonUtils.getUserKey(activity), "1", false);
        // The pause and resume run after the file is written, so the activity's resume happens
        // with the setting already on disk.
        controller.pause().resume();
        activity.getWindow().getDecorView().findViewById(org.cyritra.bloc.R.id.bloc_record_float_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("record list showing: " + RecordVideoDialog.isDialogShowing());
        // Dismissed so the record list is closed before the user-center scene opens.
        RecordVideoDialog.getInstance(activity).dismiss();
    }

    /**
     * User center: the game opens the strategy entrance; the page it loads is printed as
     * the bloc web server stand-in serves it, and the screen is written to target/usercenter.png.
     */
    private static void playUserCenter(Activity activity) throws Exception {
        BlocManager.showEntranceTactic(activity);
        Intent intent = null;
        // Runs up to 200 rounds. Each round idles, sleeps 20 ms and then takes the next started
        // intent, stopping at the first one that targets UserCenterActivity. Intents for other
        // activities are consumed along the way and lost.
        for (int i = 0; i < 200 && (intent == null || !intent.getComponent().getClassName().equals(UserCenterActivity.class.getName())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is taken as the first child of uc_sdk_webview_root, and its shadow reports
        // the last URL the view was asked to load.
        String url = shadowOf((WebView) ((ViewGroup) page.findViewById(org.cyritra.bloc.R.id.uc_sdk_webview_root)).getChildAt(0)).getLastLoadedUrl();
        System.out.println("user center page: " + url);
        // The \A delimiter makes next() return the whole stream as one token. Script elements that
        // sit on one line are then removed, and every remaining tag becomes a space.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            System.out.println(in.useDelimiter("\\A").next().replaceAll("<script>.*</script>", "").replaceAll("<[^>]+>", " "));
        }
        screenshot(page.getWindow().getDecorView(), new File("target/usercenter.png"));
    }

    /** Voice: the game records a clip, plays it back and asks for a sentence spoken. */
    private static void playVoice(Activity activity) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // the player allows it
        YvAudioToolsUnity3dExtension voice = YvAudioToolsUnity3dExtension.getInstance();
        voice.audioTools_Init("VoiceManager");
        String clip = new File(activity.getCacheDir(), "voice.wav").getPath();
        voice.audioTools_startRecord(clip);
        // Half a second of real time passes between start and stop, so the clip is short but not
        // empty.
        Thread.sleep(500);
        voice.audioTools_stopRecord();
        voice.audioTools_playAudio(clip);
        // Polls every 50 ms until playback reports that it has finished.
        while (voice.audioTools_isPlaying()) {
            Thread.sleep(50);
        }
        voice.TextSendind("hello", "0");
        // The latest TextToSpeech instance is taken as the engine behind TextSendind.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()); // the device's engine
        // The synthesis result is set before onInit is fired by hand, so anything that runs on
        // init sees SUCCESS for synthesis.
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * Draws root at its laid-out size into an ARGB_8888 bitmap and writes it as a PNG. root must
     * already be measured, because a zero width or height makes createBitmap throw. Quality 100
     * has no effect for lossless PNG.
     */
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
