package org.cyritra.bloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

import java.util.concurrent.Callable;

import server.bloc.BlocServer;

/**
 * The live-room SDK's jobs, from its start as the game calls it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocManagerTest {
    static final String APP_KEY = "key-7";
    BlocServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = BlocServer.start(APP_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocManager.updateUserInfo("{\"userId\":\"u1\",\"userToken\":\"t1\",\"serverId\":3,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"loginType\":1,\"loginToken\":\"lt\"}",
                "{\"level\":12,\"vipLevel\":2}", "{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void start() {
        BlocManager.init(activity, new BlocConfig(7, "ch1", APP_KEY, "ym", "ymsecret"));
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void startFetchesConfigAndPollsAgainWhenAsked() throws Exception {
        server.state.config = new JSONObject().put("refresh", new JSONObject().put("time", 30).put("open", 1))
                .put("spreadConfs", new JSONArray().put(new JSONObject().put("channel", 1).put("appId", "wx7").put("appSecret", "s7")));
        server.state.color = new JSONObject().put("position", "top").put("color", "#112233");
        start();
        await(() -> CommonUtils.cachedInfo != null && CommonUtils.cachedConfig != null);
        assertEquals("wx7", ThirdWeChat.appId);
        assertEquals("wx7", BlocManager.getBlocConfig().getThirdConfig().get("WE_CHAT_APP_ID"));
        assertTrue(BlocManager.getBlocConfig().getShareTypeList().contains(1));
        assertEquals("#112233", CommonUtils.cachedConfig.getColor());
        assertTrue(CommonUtils.handler.hasCallbacks(CommonUtils.delayedTask));
    }
}
