/*
 * Checks the start from the manifest. Robolectric creates the GameApplication, whose start sets
 * the YvLoginInit app id. Launching MainActivity shows its window, registers the activity with
 * UnityPlayer and ShareService, and sets the keep-screen-on flag.
 */
package com.teltenex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.share.ShareService;
import com.unity3d.player.UnityPlayer;
import com.yunva.im.sdk.lib.YvLoginInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifest() {
        // The cast fails unless the manifest names GameApplication as the application class.
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        assertEquals("1000000", YvLoginInit.appId);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getWindow().getDecorView().isShown());
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, ShareService.activity);
        // Masking the window flags checks this one flag, whatever other flags are set.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(app, activity.getApplication());
    }
}
