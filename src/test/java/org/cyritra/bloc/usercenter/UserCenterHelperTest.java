package org.cyritra.bloc.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import server.bloc.BlocServer;

/**
 * The game's older facade, the user center's events as the game gets them, and the module
 * switches and red dots the game asks about.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHelperTest {
    BlocServer server;
    Activity game;
    final List<String> told = new CopyOnWriteArrayList<>();
    final ISDKCallBack callBack = new ISDKCallBack() {
        public void onModuleStatus(String module, boolean enabled) { }
        public void onReceiveMessage(String module) { told.add("message " + module); }
        public void onEntranceStatus(int status) { told.add("entrance " + status); }
        public void onInviteFriend(int type, String roomId, String rid, String password) { }
        public void onRoomLink(String link) { }
        public void onSdkAction(String action) { }
        public void onGameRedirect(String action, String data) { told.add("game " + action + " " + data); }
        public void onRecharge(String data) { told.add("recharge " + data); }
        public void onStartLive() { told.add("live"); }
        public void onShareResult(int result, int shareType) { told.add("share " + result + " " + shareType); }
        public void onReportContacts() { told.add("contacts"); }
    };

    @Before
    public void setUp() throws Exception {
        server = BlocServer.start("key-11");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleEnabledHelper.reset();
        ModuleMessageHelper.reset();
        SDKConfig.REFRESH_SWITCH = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void gameStartsTheSdkOpensPagesAndEndsIt() throws Exception {
        server.state.modules.put("base", 1);
        server.state.modules.put("live", 1);
        UserCenterHelper.setEventObserver(callBack);
        UserCenterHelper.setGameId(7);
        UserCenterHelper.setChannelId("ch1");
        UserCenterHelper.setAppKey("key-11");
        UserCenterHelper.onInit(game);
        assertEquals("ch1", BlocManager.getBlocConfig().getChannelId());
        await(() -> !UserCenterHelper.isCloseStatus("live"));
        assertTrue(UserCenterHelper.isCloseStatus("record"));

        UserCenterHelper.onGamePlaying(game, 0);
        final Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(UserCenterActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, started[0].getIntExtra(".target", -1));

        UserCenterHelper.onGameOver(game);
        assertFalse(CommonUtils.handler.hasCallbacks(CommonUtils.delayedTask));
        assertTrue(CommonUtils.runningTasks.isEmpty());
    }

    @Test
    public void pageEventsReachTheGameAndContactsAreAnswered() throws Exception {
        UserCenterImpl.setSDKEventCallback(callBack);
        UserCenterHelper.setAppKey("key-11");
        UserCenterImpl.onGameCreate(game);
        final List<Integer> answers = new CopyOnWriteArrayList<>();
        game.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { answers.add(intent.getIntExtra("result", -1)); }
        }, new IntentFilter("org.cyritra.bloc.contact"), Context.RECEIVER_NOT_EXPORTED);
        Intent event = new Intent("org.cyritra.bloc");
        game.sendBroadcast(new Intent(event).putExtra("type", 1).putExtra("action", "bag").putExtra("data", "3"));
        game.sendBroadcast(new Intent(event).putExtra("type", 2).putExtra("recharge", "{\"goods\":6}"));
        game.sendBroadcast(new Intent(event).putExtra("type", 3));
        game.sendBroadcast(new Intent(event).putExtra("type", 4).putExtra("data", 1));
        game.sendBroadcast(new Intent(event).putExtra("type", 5).putExtra("share_result", 2).putExtra("shareType", 3));
        game.sendBroadcast(new Intent(event).putExtra("type", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("game bag 3", "recharge {\"goods\":6}", "live", "entrance 1", "share 2 3", "contacts"), told);
        assertEquals(Arrays.asList(0), answers);

        UserCenterImpl.setSDKEventCallback(null);
        game.sendBroadcast(new Intent(event).putExtra("type", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1), answers);
    }

    static ModuleControlResult result(String json) throws Exception {
        ModuleControlResult result = new ModuleControlResult();
        result.parseJson(new JSONObject(json));
        return result;
    }

    @Test
    public void moduleSwitchesFollowTheCachedResultFirstAndRefetchOutsideTheirWindow() throws Exception {
        ModuleEnabledHelper helper = ModuleEnabledHelper.initInstance(game);
        assertTrue(helper.isBlocked("live"));
        assertTrue(helper.needsRefresh());
        helper.updateResult(result("{\"r_code\":0,\"status\":{\"base\":1,\"live\":1}}"), false);
        assertFalse(helper.isBlocked("live"));
        assertFalse(helper.needsRefresh());
        helper.updateResult(result("{\"r_code\":0,\"status\":{\"base\":1,\"live\":0}}"), true);
        assertTrue(helper.isBlocked("live"));
        SDKConfig.REFRESH_SWITCH = true;
        assertTrue(helper.needsRefresh());

        ModuleEnabledHelper.reset();
        ModuleEnabledHelper stored = ModuleEnabledHelper.initInstance(game);
        assertFalse(stored.isBlocked("live"));
        stored.updateResult(result("{\"r_code\":0,\"status\":{\"live\":1}}"), false);
        assertTrue(stored.isBlocked("live"));
    }

    @Test
    public void redDotsTellOnlyNewMessagesOfAGoodReply() throws Exception {
        CommonUtils.sdkCallBack = callBack;
        ModuleMessageHelper helper = ModuleMessageHelper.getInstance();
        assertTrue(helper.shouldRefresh());
        assertFalse(helper.shouldRefresh());
        assertFalse(helper.parseResponse("{\"code\":1,\"data\":{\"live\":1}}"));
        assertFalse(helper.parseResponse("not json"));
        assertTrue(helper.parseResponse("{\"code\":0,\"data\":{\"live\":1,\"bbs\":0,\"club\":-1}}"));
        assertEquals(Arrays.asList("message live"), told);
        assertFalse(helper.shouldRefresh());
    }
}
