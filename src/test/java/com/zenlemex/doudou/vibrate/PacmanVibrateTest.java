/*
 * Checks PacmanVibrate.Vibrate against Robolectric's shadow vibrator. With a started MainActivity
 * it returns 0 and the vibrator runs for the requested milliseconds. With
 * UnityPlayer.currentActivity cleared it returns 1.
 */
package com.zenlemex.doudou.vibrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.teltenex.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacmanVibrateTest {

    @Before
    public void reset() {
        // Both fields are static, so without this reset a value left by one test would still be
        // set in the next.
        PacmanVibrate.OwnerActivity = null;
        PacmanVibrate.CurrentVibratorInstance = null;
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() throws Exception {
        // setup() takes the activity through create, start and resume, so it is the running
        // activity when Vibrate is called.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, PacmanVibrate.Vibrate(300));
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void withoutTheGamesActivityItAnswersOne() throws Exception {
        UnityPlayer.currentActivity = null;
        assertEquals(1, PacmanVibrate.Vibrate(300));
    }
}
