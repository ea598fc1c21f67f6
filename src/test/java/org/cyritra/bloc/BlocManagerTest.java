/*
 * Robolectric tests that drive BlocManager the way the game calls it, against a BlocServer started
 * fresh for each test. setUp starts the server under APP_KEY, builds an Activity and sets the
 * player (role r1, level 12). It also clears the module helpers and the static CommonUtils caches,
 * and installs an ISDKCallBack that writes module switches and red-dot messages into told. Each
 * test arranges server.state, calls start() or a BlocManager entry point, then polls with
 * RecordTestBase.await until the asynchronous work lands. Assertions read server.state,
 * CommonUtils statics, the latest dialog and the views added to the activity's decor view.
 */
package org.cyritra.bloc;

import static org.cyritra.bloc.RecordTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.cyritra.bloc.service.floatview.VLiveFloatView;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.dialog.WltDialog;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.ModuleMessageHelper;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.utils.ModelTimeRecorder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cyritra.bloc.third.ThirdWeChat;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.bloc.BlocServer;

/**
 * The live-room SDK's jobs, from its start as the game calls it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocManagerTest {
    /**
     * The server is started with this key and start() passes the same key to BlocConfig, so their
     * requests match; one test inits with a different key instead.
     */
    static final String APP_KEY = "key-7";
    BlocServer server;
    Activity activity;
    /**
     * Filled by the callback: "module <name>" maps to the Boolean last reported for that module,
     * and "message" holds the module of the latest red dot, so a repeated call overwrites the
     * earlier value.
     */
    final Map<String, Object> told = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = BlocServer.start(APP_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Role r1 is the key the tests use in server.state (messages, roles, matches, tokens), and
        // level 12 is the value roleReportsReachTheServer expects the server to receive.
        BlocManager.updateUserInfo("{\"userId\":\"u1\",\"userToken\":\"t1\",\"serverId\":3,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"loginType\":1,\"loginToken\":\"lt\"}",
                "{\"level\":12,\"vipLevel\":2}", "{}");
        ModuleEnabledHelper.reset();
        ModuleMessageHelper.reset();
        // The await conditions test these caches for non-null, so a value left over from an
        // earlier test would let them pass before this test's own fetch.
        CommonUtils.cachedInfo = null; // other test classes of the run leave theirs
        CommonUtils.cachedConfig = null;
        // The callbacks the tests do not check are left empty.
        CommonUtils.sdkCallBack = new ISDKCallBack() {
            public void onModuleStatus(String module, boolean enabled) { told.put("module " + module, enabled); }
            public void onReceiveMessage(String module) { told.put("message", module); }
            public void onEntranceStatus(int status) { }
            public void onInviteFriend(int type, String roomId, String rid, String password) { }
            public void onRoomLink(String link) { }
            public void onSdkAction(String action) { }
        };
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one is stopped here whatever the test's
        // outcome.
        server.stop();
    }

    /**
     * Tests call this only after filling server.state, so the SDK's first requests already see the
     * arranged config, modules and messages.
     */
    void start() {
        BlocManager.init(activity, new BlocConfig(7, "ch1", APP_KEY, "ym", "ymsecret"));
    }

    @Test
    public void startFetchesConfigAndPollsAgainWhenAsked() throws Exception {
        // refresh.open = 1 with time 30 should leave a further poll scheduled, and the channel-1
        // spread entry carries the WeChat app id wx7 that the assertions below follow.
        server.state.config = new JSONObject().put("refresh", new JSONObject().put("time", 30).put("open", 1))
                .put("spreadConfs", new JSONArray().put(new JSONObject().put("channel", 1).put("appId", "wx7").put("appSecret", "s7")));
        server.state.color = new JSONObject().put("position", "top").put("color", "#112233");
        start();
        // Both caches must be filled before the config can be checked, and setUp cleared them, so
        // only this test's fetch can satisfy the wait.
        await(() -> CommonUtils.cachedInfo != null && CommonUtils.cachedConfig != null);
        assertEquals("wx7", ThirdWeChat.appId);
        assertEquals("wx7", BlocManager.getBlocConfig().getThirdConfig().get("WE_CHAT_APP_ID"));
        assertTrue(BlocManager.getBlocConfig().getShareTypeList().contains(1));
        assertEquals("#112233", CommonUtils.cachedConfig.getColor());
        // Handler.hasCallbacks is true only while delayedTask is still queued, that is, while the
        // next config poll is pending.
        assertTrue(CommonUtils.handler.hasCallbacks(CommonUtils.delayedTask));
    }

    @Test
    public void moduleSwitchesAndRedDotsReachTheGame() throws Exception {
        // Module switches as the server reports them: 1 on, 0 off; record is off so the game
        // should hear enabled = false for it.
        server.state.modules.put("base", 1);
        server.state.modules.put("live", 1);
        server.state.modules.put("record", 0);
        server.state.config = new JSONObject().put("refresh", new JSONObject().put("time", 60).put("open", 1));
        // A red dot for role r1 on the live module, expected to arrive through onReceiveMessage.
        server.state.messages.put("r1", Collections.singletonMap("live", 1));
        start();
        // Waits for the record switch to be reported at all (containsKey, whatever its value) and
        // for the live red dot, since the two arrive independently.
        await(() -> told.containsKey("module record") && "live".equals(told.get("message")));
        assertEquals(true, told.get("module live"));
        assertTrue(BlocManager.isShowEntrance(activity, "live"));
        assertFalse(BlocManager.isShowEntrance(activity, "record"));
    }

    /**
     * A DOWN at (5,5) followed by an UP 50 ms later with the same down time, sent straight to the
     * view, so touch-driven click handling sees one short tap without the looper running.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Relies on each float being appended as the last child of the decor view; it returns whatever
     * child is last at call time.
     */
    View lastFloat() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void floatOpensTheLivePanelAndTheBuoyComesAndGoes() throws Exception {
        start();
        View live = lastFloat();
        tap(live);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VLiveDialog && ShadowDialog.getLatestDialog().isShowing());
        // While the live panel is showing, the float is expected to be detached from the window;
        // after the dismiss and an idle looper it should be back.
        assertNull(live.getParent());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(live.getParent());

        // Buoy config for "event": second = 5 is the time the test lets pass before expecting the
        // buoy gone, and show = 0 is sent as given.
        server.state.buoys.put("event", new JSONObject().put("show", 0).put("second", 5).put("url", "http://buoy"));
        BlocManager.showFloatView(activity, "event");
        // The buoy is added asynchronously, so the wait is for a new last child rather than a
        // fixed delay.
        await(() -> lastFloat() != live);
        View buoy = lastFloat();
        // Advances the main looper's clock by 6 s, one second past the buoy's 5, so its timed
        // removal has run by the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(buoy.getParent());
    }

    /** The page that the entrance opens, made and loaded as its web view would. */
    ActivityController<UserCenterActivity> openPage(Runnable entrance) throws Exception {
        entrance.run();
        final Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent. The started[0] != null guard matters because
        // await calls the condition once more after the loop, and a second getNextStartedActivity
        // would consume the next intent, usually null.
        await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // setup() runs the page through create, start and resume with the intent the entrance
        // sent, as the system would.
        ActivityController<UserCenterActivity> page = Robolectric.buildActivity(UserCenterActivity.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's WebView is expected as the first child of uc_sdk_webview_root.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.uc_sdk_webview_root)).getChildAt(0);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand
        // with the URL the page last asked to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void wltFloatOpensTheModelTimes() throws Exception {
        // Clears earlier recordings so the dialog lists only the four pages opened below.
        ModelTimeRecorder.reset();
        SDKConfig.DEBUG = true; // pages time their loading in debug builds
        // finally puts DEBUG back to false even when a page fails, because the flag is static and
        // would leak into later tests.
        try {
            start();
            openPage(() -> BlocManager.showEntranceTactic(activity));
            openPage(() -> BlocManager.showEntranceMatch(activity));
            openPage(() -> BlocManager.showEntranceSpread(activity));
            openPage(() -> BlocManager.showEntranceClub(activity));
        } finally {
            SDKConfig.DEBUG = false;
        }
        // The wlt float is opened after the pages, so it reads the load times they recorded.
        BlocManager.showFloatView(activity, "wlt");
        tap(lastFloat());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WltDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = dialog.findViewById(R.id.hero_wlt_recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the first line of each title is kept; sorting below removes any dependence on
            // row order.
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().split("\n")[0]);
            // The time cell holds digits, a dot, digits, then S and a newline, for example
            // "1.25S\n".
            assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString().matches("\\d+\\.\\d+S\n")); // the load time, in seconds
        }
        Collections.sort(titles);
        // Four titles, one for each entrance page opened above, compared in String sort order.
        assertEquals(Arrays.asList("俱乐部", "推广", "攻略", "赛事"), titles);
    }

    @Test
    public void roomCallsGetTheRoleToken() throws Exception {
        start();
        final List<String> tokens = new ArrayList<>();
        // The callback gets the token the server issued; the assertion checks the server stored it
        // against role r1.
        CommonUtils.fetchToken2(activity, new org.cyritra.bloc.interfaces.CallBack<String>() {
            public void onCall(String token) { tokens.add(token); }
        });
        await(() -> !tokens.isEmpty());
        assertEquals("r1", server.state.tokens.get(tokens.get(0)).getString("roleId"));
    }

    @Test
    public void requestsSignedWithAnotherKeyAreRefused() throws Exception {
        // The server was started with APP_KEY, so requests built with "other-key" are expected to
        // be refused.
        BlocManager.init(activity, new BlocConfig(7, "ch1", "other-key", "ym", "ymsecret"));
        final List<String> tokens = new ArrayList<>();
        CommonUtils.fetchToken2(activity, new org.cyritra.bloc.interfaces.CallBack<String>() {
            // String.valueOf turns a null token into "null", so a refused request still ends the
            // wait and can be told apart from a real token.
            public void onCall(String token) { tokens.add(String.valueOf(token)); }
        });
        await(() -> !tokens.isEmpty());
        assertEquals("null", tokens.get(0));
        assertTrue(server.state.tokens.isEmpty());
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        // The location permissions are granted before start(), ahead of the simulated location fix
        // the test waits on at the end.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        BlocManager.uploadGameRoleAttr(activity);
        BlocManager.uploadGameRoleMatch(activity);
        ActivityController<UserCenterActivity> page = openPage(() -> BlocManager.showEntranceMatch(activity));
        // Two real 1.6 s spans separated by pause/resume add to about 3.2 s, and the test expects
        // the reported duration string "3".
        Thread.sleep(1600);
        page.pause().resume(); // the player looks away and comes back: both spans count
        Thread.sleep(1600);
        page.pause().stop().destroy();
        // Role attributes, login, match and duration reports arrive independently, so all four are
        // awaited together.
        await(() -> server.state.roles.containsKey("r1") && !server.state.logins.isEmpty()
                && server.state.matches.containsKey("r1") && !server.state.durations.isEmpty());
        assertEquals(12, server.state.roles.get("r1").getJSONObject("data").getInt("level"));
        assertEquals("match", server.state.durations.get(0).get("module"));
        assertEquals("3", server.state.durations.get(0).get("duration"));

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        await(() -> !server.state.locations.isEmpty());
        // Latitude 31.2 is expected to reach the server as a string with five decimals,
        // "31.20000".
        assertEquals("31.20000", server.state.locations.get(0).get("lat"));
    }

    @Test
    public void voiceRoomInviteOpensTheLivePanel() throws Exception {
        start();
        // The invite's data is a JSON string whose data object carries type, roomID, rid and an
        // empty password; idling the looper delivers the broadcast.
        activity.sendBroadcast(new Intent(VLiveFloatView.ACTION_JOIN_ROOM)
                .putExtra("data", "{\"data\":{\"type\":1,\"roomID\":\"room9\",\"rid\":\"r9\",\"password\":\"\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VLiveDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dictatedTextIsTranslatedAndCounted() throws Exception {
        // Translations are keyed by the target language, a colon and the source text.
        server.state.translations.put("en:你好", "hello");
        start();
        BlocManager.showFloatView(activity, "voice");
        Bundle results = new Bundle();
        // One recognised phrase is handed to the recognizer the voice float created, as if speech
        // had been heard.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("你好")));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
        // tv_right in the voice float is the send control.
        View send = lastFloat().findViewById(org.cyritra.bloc.R.id.tv_right);
        send.performClick();
        await(() -> "hello".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // At least two dictation records are expected; the first carries type "success".
        await(() -> server.state.dictations.size() >= 2);
        assertEquals("success", server.state.dictations.get(0).get("type"));
    }
}
