package com.zz.sdk.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.teltenex.sdk.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.zz.ZzServer;

/**
 * Test helper: starts the zz server stand-in and the game, opens the SDK's login screens as the game
 * does, and types, taps and waits on them.
 */
public class SdkFlow {

    public final ZzServer server = new ZzServer("zz_demo_app_key");

    public MainActivity game;

    public SdkActivity sdk;

    public SdkFlow() throws Exception {
        // one process per test: the SDK's singletons start anew, as in a new process
        for (Class<?> type : new Class<?>[]{com.zz.sdk.core.AccountManager.class, com.zz.sdk.core.ApiClient.class, Router.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        System.setProperty("zz.server", server.start());
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game asks for the login; the SDK's activity starts with its first screen. */
    public BaseDialog login() {
        QuickSDK.getInstance().login(game);
        return openSdk();
    }

    public BaseDialog openSdk() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        sdk = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        return top();
    }

    public BaseDialog top() {
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseDialog) DialogStack.top(sdk);
    }

    public static void type(BaseDialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main thread run what it posted. */
    public BaseDialog tap(BaseDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return top();
    }

    /** Runs the main thread until the condition holds (background calls answer meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out; last toast: " + toast(), false);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Callable<Boolean> toastIs(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(id).equals(toast());
            }
        };
    }

    /** An account registered on the server as the phone registration does it: phone, SMS code, password. */
    public void register(String phone, String password) {
        com.zz.sdk.core.ApiClient api = com.zz.sdk.core.ApiClient.getInstance(game);
        api.sendBindCode(phone);
        String token = api.bindPhone(phone, server.codeSentTo(phone)).getToken();
        assertTrue(api.register(phone, token, password).isSuccess());
    }
}
