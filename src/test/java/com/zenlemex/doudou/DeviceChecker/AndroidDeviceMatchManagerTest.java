/*
 * Checks AndroidDeviceMatchManager's two jobs: telling the game which landscape side is up, on
 * Init and on each rotation, and classifying the device model for notch handling. Its state is
 * static, so before each test the OwnerActivity and the received messages are reset and a fresh
 * MainActivity is created.
 */
package com.zenlemex.doudou.DeviceChecker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Surface;

import com.teltenex.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's device check: notch models, and which landscape side is up. */
@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceMatchManagerTest {
    MainActivity activity;

    @Before
    public void start() {
        // Clearing first keeps an activity from an earlier test from being used.
        AndroidDeviceMatchManager.OwnerActivity = null;
        UnityPlayer.received.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initAndRotateTellTheGameWhichSideIsUp() throws Exception {
        // Init and the three rotations together must send exactly three side messages to
        // _GameManager_, reading 0, 1 and 0 in order.
        AndroidDeviceMatchManager.Init();
        rotate(Surface.ROTATION_270);
        rotate(Surface.ROTATION_0);
        rotate(Surface.ROTATION_90);
        List<String> sides = new ArrayList<String>();
        for (String[] message : UnityPlayer.received) {
            if (message[0].equals("_GameManager_")) { // the start also tells QuickSDK's object
                assertEquals("OnChangeRotate", message[1]);
                sides.add(message[2]);
            }
        }
        assertEquals(Arrays.asList("0", "1", "0"), sides);
    }

    private void rotate(int rotation) {
        // The display rotation is changed first so that OnRotate reads the new value.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        AndroidDeviceMatchManager.OnRotate();
    }

    @Test
    public void isNeedMatchFindsTheNotchModels() throws Exception {
        ShadowBuild.setModel("Pixel 7");
        // An unlisted model gives 0 and a listed one gives 2.
        assertEquals(0, AndroidDeviceMatchManager.IsNeedMatch());
        ShadowBuild.setModel("vivo X21A");
        assertEquals(2, AndroidDeviceMatchManager.IsNeedMatch());
        // With the system feature present the result becomes 1 even though the model is still the
        // listed one, so the feature check takes precedence.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(1, AndroidDeviceMatchManager.IsNeedMatch());
    }
}
