/*
 * Detects whether the running device needs special screen handling and reports landscape rotation
 * changes to the Unity side. The host activity is fetched once by reflection from UnityPlayer and
 * kept in a static field that every other method checks first, so nothing else works until that
 * lookup succeeds. Init seeds LastRotation, sends an initial message and registers an orientation
 * listener whose callbacks all go through OnRotate, which forwards only changes into a landscape
 * rotation. IsNeedMatch returns a Device_Version ordinal chosen from a system feature flag, the
 * model string and a reflective feature query.
 */
package com.zenlemex.doudou.DeviceChecker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class AndroidDeviceMatchManager {

    /**
     * Only the ordinal of a constant leaves this class, so callers see 0, 1 or 2; reordering the
     * constants changes those values.
     */
    enum Device_Version {

        NONE,
        OPPO_R15,
        VIVO_X21,
    }

    static Activity OwnerActivity;

    /**
     * Last rotation reported to Unity; -1 until Init runs, after which it only ever holds
     * Surface.ROTATION_90 or Surface.ROTATION_270.
     */
    private static int LastRotation = -1;

    private static OrientationEventListener mOrientationListener;


    public static void InitOwnerActivity() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException
    {

        if(OwnerActivity==null)
        {
            Class unityPlayerClass= Class.forName("com.unity3d.player.UnityPlayer");
            // The static currentActivity field is read reflectively, so the object passed to get
            // is ignored; while the result is null, every later call repeats the lookup.
            OwnerActivity =(Activity) unityPlayerClass.getDeclaredField("currentActivity").get(unityPlayerClass);

        }

    }

    public static void Init() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException
    {

        InitOwnerActivity();


        if(OwnerActivity!=null)
        {
            // A portrait start (rotation 0 or 180) is reported as ROTATION_90, so Unity always
            // receives an initial "0" or "1" from this step.
            LastRotation=getDisplayRotation(OwnerActivity);
            if (LastRotation == Surface.ROTATION_90 || LastRotation == Surface.ROTATION_270)
            {
                //Do Nothing
            }
            else
            {
                LastRotation=Surface.ROTATION_90;
            }
            SendUnityMessage();

            // Each sensor callback ignores the raw angle and lets OnRotate reread the display
            // rotation instead.
            mOrientationListener = new OrientationEventListener(OwnerActivity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    OnRotate();
                }
            };
            if (mOrientationListener.canDetectOrientation()) { mOrientationListener.enable(); }
            else { mOrientationListener.disable(); }
        }


    }

    public static int IsNeedMatch() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException{

        Log.d("devicechecker", "device model check");
        // Init runs here only while no activity is known, so a first call to this method also
        // starts rotation tracking.
        if(OwnerActivity==null)
            Init();
        if(OwnerActivity!=null) {

            PackageManager pm = OwnerActivity.getPackageManager();
            // A device exposing this feature flag returns ordinal 1 at once, without the model or
            // reflective checks below.
            boolean IsNotchScreen = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (IsNotchScreen) {
                Log.d("devicechecker", "OPPO_R15");
                return Device_Version.OPPO_R15.ordinal();
            }
            else
            {
                try {

                    String product = android.os.Build.MODEL;
                    product = product.toLowerCase();
                    // The model is lowercased first so the two substring checks ignore case, while
                    // "y85" and "y85a" must equal the whole lowercased model.
                    if ((product.contains("vivo") && product.contains("x21"))||product.equals("y85")||product.equals("y85a")) {

                        return Device_Version.VIVO_X21.ordinal();
                    }

                    // If this class or its method is absent, the exception is swallowed by the
                    // catch below and the method falls through to ordinal 0.
                    Class<?> FtFeatureMClass = Class.forName("android.util.FtFeature");
                    Method FeatureSupportMethod = FtFeatureMClass.getMethod("isFeatureSupport", new Class[]{int.class});
                    // The static method is invoked with a null target and its result read through
                    // toString, so anything but the text "true" (in any case) counts as false.
                    boolean VivoFullScreen = Boolean.parseBoolean(FeatureSupportMethod.invoke(null, 0x20).toString());
                    if (VivoFullScreen) {
                        Log.d("devicechecker", "VIVO_X21");
                        return Device_Version.VIVO_X21.ordinal();
                    }

                }
                catch(Exception ex)
                {


                }

                return Device_Version.NONE.ordinal();
            }
        }

        return Device_Version.NONE.ordinal();
    }

    public static void OnRotate()
    {
       if(OwnerActivity==null)
            return;

        int currentRotate= getDisplayRotation(OwnerActivity);

        // Portrait rotations are skipped without updating LastRotation: going from 90 to 0 and
        // back to 90 sends nothing, since the return to 90 equals the stored value.
        if (LastRotation !=currentRotate) {

            if (currentRotate == Surface.ROTATION_90 || currentRotate == Surface.ROTATION_270)
            {
                LastRotation=currentRotate;
                SendUnityMessage();
            }
            //Do Nothing
        }

    }

    public static int getDisplayRotation(Activity activity){
        // -1 matches no Surface rotation constant, so it is never treated as either landscape
        // side.
        if(activity==null)
            return -1;
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    private static void SendUnityMessage()
    {

        // Calls OnChangeRotate on the GameObject "_GameManager_", sending "1" only for
        // ROTATION_270 and "0" otherwise.
        UnityPlayer.UnitySendMessage("_GameManager_", "OnChangeRotate", LastRotation == Surface.ROTATION_270 ? "1" : "0");
    }


}
