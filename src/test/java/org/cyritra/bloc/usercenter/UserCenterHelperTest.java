/*
 * Checks the game-facing UserCenterHelper calls, and the two helpers behind module switches and
 * message dots, against a BlocServer started fresh for each test. setUp resets both helpers and
 * turns REFRESH_SWITCH off, so cached results and refresh state from earlier tests do not carry
 * over. tearDown stops the server. The callback ignores everything except received messages, which
 * it writes into told as text for the red dot test.
 */
package org.cyritra.bloc.usercenter;

import static org.cyritra.bloc.RecordTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import java.util.concurrent.CopyOnWriteArrayList;

import server.bloc.BlocServer;

/**
 * The game's older facade, and the module switches and red dots the game asks about.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHelperTest {
    BlocServer server;
    Activity game;
    final List<String> told = new CopyOnWriteArrayList<>();
    final ISDKCallBack callBack = new ISDKCallBack() {
        public void onModuleStatus(String module, boolean enabled) { }
        public void onReceiveMessage(String module) { told.add("message " + module); }
        public void onEntranceStatus(int status) { }
        public void onInviteFriend(int type, String roomId, String rid, String password) { }
        public void onRoomLink(String link) { }
        public void onSdkAction(String action) { }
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

    @Test
    public void gameStartsTheSdkOpensPagesAndEndsIt() throws Exception {
        server.state.modules.put("base", 1);
        server.state.modules.put("live", 1);
        UserCenterHelper.setEventObserver(callBack);
        UserCenterHelper.setGameId(7);
        UserCenterHelper.setChannelId("ch1");
        UserCenterHelper.setAppKey("key-11");
        // onInit uses the values set just before it, so the setters must run first. The channel
        // then appears in BlocManager's config.
        UserCenterHelper.onInit(game);
        assertEquals("ch1", BlocManager.getBlocConfig().getChannelId());
        // Once the server's switches arrive, live is open because the server has it at 1. Record,
        // missing from the server's list, reads as closed.
        await(() -> !UserCenterHelper.isCloseStatus("live"));
        assertTrue(UserCenterHelper.isCloseStatus("record"));

        // Playing with 0 opens the user center, and the intent carries .target 2.
        UserCenterHelper.onGamePlaying(game, 0);
        final Intent[] started = new Intent[1];
        // The condition keeps the first intent found, so later polls do not take another one off
        // the game's queue.
        await(() -> started[0] != null || (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(UserCenterActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, started[0].getIntExtra(".target", -1));

        UserCenterHelper.onGameOver(game);
        // Ending the game leaves no delayed task posted and no running tasks.
        assertFalse(CommonUtils.handler.hasCallbacks(CommonUtils.delayedTask));
        assertTrue(CommonUtils.runningTasks.isEmpty());
    }

    static ModuleControlResult result(String json) throws Exception {
        ModuleControlResult result = new ModuleControlResult();
        result.parseJson(new JSONObject(json));
        return result;
    }

    @Test
    public void moduleSwitchesFollowTheCachedResultFirstAndRefetchOutsideTheirWindow() throws Exception {
        ModuleEnabledHelper helper = ModuleEnabledHelper.initInstance(game);
        // A fresh helper with no result yet blocks live and asks for a refresh.
        assertTrue(helper.isBlocked("live"));
        assertTrue(helper.needsRefresh());
        helper.updateResult(result("{\"r_code\":0,\"status\":{\"base\":1,\"live\":1}}"), false);
        assertFalse(helper.isBlocked("live"));
        assertFalse(helper.needsRefresh());
        // A result with live at 0 blocks live again. Setting REFRESH_SWITCH then makes
        // needsRefresh true even though a result is present.
        helper.updateResult(result("{\"r_code\":0,\"status\":{\"base\":1,\"live\":0}}"), true);
        assertTrue(helper.isBlocked("live"));
        SDKConfig.REFRESH_SWITCH = true;
        assertTrue(helper.needsRefresh());

        ModuleEnabledHelper.reset();
        ModuleEnabledHelper stored = ModuleEnabledHelper.initInstance(game);
        // After reset, a new instance starts from what the helper kept, and in that live is open.
        // A later result that lists live at 1 but has no base entry still blocks live.
        assertFalse(stored.isBlocked("live"));
        stored.updateResult(result("{\"r_code\":0,\"status\":{\"live\":1}}"), false);
        assertTrue(stored.isBlocked("live"));
    }

    @Test
    public void redDotsTellOnlyNewMessagesOfAGoodReply() throws Exception {
        CommonUtils.sdkCallBack = callBack;
        ModuleMessageHelper helper = ModuleMessageHelper.getInstance();
        // Only the first shouldRefresh after reset is true. It stays false after a good reply as
        // well.
        assertTrue(helper.shouldRefresh());
        assertFalse(helper.shouldRefresh());
        // A non-zero code is rejected, and so is text that is not JSON. A code 0 reply is
        // accepted, and only live, the one entry at 1, is told to the callback; bbs at 0 and club
        // at -1 are not.
        assertFalse(helper.parseResponse("{\"code\":1,\"data\":{\"live\":1}}"));
        assertFalse(helper.parseResponse("not json"));
        assertTrue(helper.parseResponse("{\"code\":0,\"data\":{\"live\":1,\"bbs\":0,\"club\":-1}}"));
        assertEquals(Arrays.asList("message live"), told);
        assertFalse(helper.shouldRefresh());
    }
}
