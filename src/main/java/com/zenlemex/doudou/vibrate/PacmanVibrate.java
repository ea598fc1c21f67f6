/*
 * Runs the device vibrator for a given time on behalf of Unity code and returns a status code when
 * the activity or the vibrator service cannot be found. Both the Unity activity, found by
 * reflection, and the Vibrator taken from the application context are cached in static fields, so
 * later calls skip both lookups once they have succeeded.
 */
package com.zenlemex.doudou.vibrate;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.util.Log;

public class PacmanVibrate {

    static Activity OwnerActivity;
    static Vibrator CurrentVibratorInstance;

    /**
     * Returns 0 after starting the vibration, 1 when no activity can be found and 2 when the
     * system gives no vibrator; the int duration widens to the long milliseconds that
     * Vibrator.vibrate takes.
     */
    public static int Vibrate(int duartion) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException{

        InitOwnerActivity();

        if (OwnerActivity == null) {

            Log.d("Unity", "OwnerActivity Null");
            return 1;
        }

        if (CurrentVibratorInstance == null) {

            // Fetched through the application rather than the activity and kept for later calls; a
            // null result is not cached, so the lookup repeats on the next call.
            CurrentVibratorInstance = (Vibrator) OwnerActivity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        }



        if (CurrentVibratorInstance == null) {

            Log.d("Unity", "CurrentVibratorInstance Null");
            return 2;
        }

        if (CurrentVibratorInstance != null) {
           CurrentVibratorInstance.vibrate(duartion);
        }

        return 0;
    }

    public static void InitOwnerActivity() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException
    {
        if(OwnerActivity==null)
        {
            Class unityPlayerClass= Class.forName("com.unity3d.player.UnityPlayer");
            // Reads the static currentActivity field, ignoring the object passed to get; while it
            // is null the lookup repeats on each call.
            OwnerActivity =(Activity) unityPlayerClass.getDeclaredField("currentActivity").get(unityPlayerClass);
        }
    }

}
