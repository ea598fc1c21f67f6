/*
 * Checks the calls the game makes on MainActivity: device id and phone number from the telephony
 * service, and a restart that schedules a relaunch alarm and ends the process. It also checks that
 * activity results are passed on to the open share screen. The share test uses ShareServiceTest's
 * helpers, so it depends on that class's platform numbers and result filter.
 */
package com.teltenex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.share.ShareServiceTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** What the game calls on its activity, and the share answers that come back to it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void deviceIdAndPhoneComeFromTheTelephonyService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The values set on the shadow telephony manager are what the activity must return
        // unchanged.
        shadowOf(telephony).setDeviceId("867530900000001");
        shadowOf(telephony).setLine1Number("13800138000");
        assertEquals("867530900000001", activity.getDeviceid());
        assertEquals("13800138000", activity.getPhone());
    }

    @Test
    public void doRestartSetsTheLaunchAlarmAndEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long before = System.currentTimeMillis();
        // The alarm is expected about 200 ms after the call; the bounds below read the clock
        // before the call and again at the check, so a slow run still passes.
        activity.doRestart(50);

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // Worked bounds: with before = 1000 and the check at 1010, any trigger from 1200 to 1210
        // passes.
        assertTrue(alarm.getTriggerAtMs() >= before + 200 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 200);
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void qqAnswersToTheActivityReachTheShareScreen() throws Exception {
        MainActivity activity = ShareServiceTest.start("com.tencent.mobileqq", 1);
        UnityPlayer.received.clear();
        Activity qq = ShareServiceTest.share(activity, 1, "text", null, "http://game.example/s").get();
        // The main activity receives the QQ screen's result and must forward it; this reports 0
        // before the QZONE share starts.
        activity.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        Activity qzone = ShareServiceTest.share(activity, 2, "text", ShareServiceTest.image().getPath(), "http://game.example/s").get();
        // Of the two cancelled results, for request codes 1 and 10104, exactly one adds a code, so
        // the list reads 0 then 1.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(10104, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("0", "1"), ShareServiceTest.results());
        // Both screens must finish once their answers are handled.
        assertTrue(qq.isFinishing() && qzone.isFinishing());
    }
}
