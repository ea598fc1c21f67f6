/*
 * Drives the channel adapter the way the game does: through QuickSDK, with an SdkFlow helper that
 * plays the SDK's screens and server. The outcome is read from the messages that
 * UnityPlayer.received records. One test checks that start-up passes the configuration on to the
 * SDK. The other walks through login, role upload, the float view, logout and exit in the game's
 * order, and each step relies on the state the previous one left.
 */
package com.quicksdk.apiadapter.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.unity3d.player.UnityPlayer;
import com.zz.sdk.SDKManager;
import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.FeatureCheck;
import com.zz.sdk.dialog.BaseDialog;
import com.zz.sdk.dialog.SdkFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    private static String lastMessage() {
        // Each recorded message is a string array whose second element is the callback name; an
        // empty list makes get throw.
        return UnityPlayer.received.get(UnityPlayer.received.size() - 1)[1];
    }

    private static View floatView(android.app.Activity game) {
        // The float view is taken to be the last child added to the activity's content frame.
        ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Job 1: the game's start inits QuickSDK, which loads the adapter; its config reaches the SDK. */
    @Test
    public void startInitsTheChannelSdk() throws Exception {
        UnityPlayer.received.clear();
        SdkFlow flow = new SdkFlow();
        // Building the SdkFlow is what runs the start-up, so the success message must already be
        // there.
        assertEquals("onInitSuccess", lastMessage());
        assertNotNull(SdkAdapter.getInstance().getZZSdk());
        assertEquals("zz_demo_app_key", SDKManager.getAppKey());
        assertTrue(FeatureCheck.isRealNameEnabled());
        assertTrue(SDKManager.isShowFloat());
    }

    /** Job 7: role post, float shown and hidden, logout and exit, as the game calls them. */
    @Test
    public void roleFloatLogoutAndExit() throws Exception {
        final SdkFlow flow = new SdkFlow();
        flow.register("13600000007", "secret7");
        BaseDialog login = flow.login();
        SdkFlow.type(login, R.id.phone_report_bt, "13600000007");
        SdkFlow.type(login, R.id.phone_device_id, "secret7");
        // Login completes asynchronously, so the test polls for the success message instead of
        // checking at once.
        flow.tap(login, R.id.view_real_name);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "onLoginSuccess".equals(lastMessage());
            }
        });

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("server one");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        QuickSDK.getInstance().setGameRoleInfo(flow.game, role, true);
        // The server thread fills its role list, so reads synchronize on that same list.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (flow.server.roles) {
                    return flow.server.roles.contains("s1,10000");
                }
            }
        });
        assertEquals("hero", CheckGameRoleInfo.getGameRoleName());

        // The float must exist before callFunction can change its visibility.
        SDKManager.tryInitFloat(flow.game);
        // callFunction with 103 returns an empty string and leaves the float visible; the call
        // with 104 then hides it.
        assertEquals("", QuickSDK.getInstance().callFunction(flow.game, 103));
        assertEquals(View.VISIBLE, floatView(flow.game).getVisibility());
        QuickSDK.getInstance().callFunction(flow.game, 104);
        assertEquals(View.GONE, floatView(flow.game).getVisibility());
        // Resuming shows the float again after it was hidden.
        QuickSDK.getInstance().onResume(flow.game);
        assertEquals(View.VISIBLE, floatView(flow.game).getVisibility());

        QuickSDK.getInstance().logout(flow.game);
        assertEquals("onLogoutSuccess", lastMessage());
        assertNull(QuickSDK.getInstance().getUserInfo(flow.game));
        QuickSDK.getInstance().exit(flow.game);
        assertEquals("onExitSuccess", lastMessage());
        // Drains the main looper's queue so that queued work runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
