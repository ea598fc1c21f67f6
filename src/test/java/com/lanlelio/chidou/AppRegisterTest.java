/*
 * Robolectric tests that install a fake signed WeChat package, send WeChat's refresh action, and
 * collect the app ids carried by the REGISTER broadcasts that the app's receivers send in reply.
 * Constants.APP_ID is a shared static that each test sets before calling refresh(), so its value
 * decides what is expected.
 */
package com.lanlelio.chidou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.share.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WeChat's refresh broadcast reaches both receivers of the manifest, which register the app id. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {
    Application app;

    @Before
    public void installWeChat() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})}; // WeChat is a signed app
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void wechatRefreshRegistersTheAppId() {
        Constants.APP_ID = "wx5a1b2c";
        // One id per receiver; a single entry would mean one of the receivers did not answer.
        assertEquals(Arrays.asList("wx5a1b2c", "wx5a1b2c"), refresh());
    }

    @Test
    public void withoutAnAppIdNothingIsRegistered() {
        Constants.APP_ID = "";
        assertEquals(0, refresh().size());
    }

    /** Sends WeChat's refresh broadcast and gives the app ids registered with WeChat. */
    private List<String> refresh() {
        // Clearing first keeps intents from earlier sends out of the result.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Receivers run on the main looper, so it must be idled before the sent intents are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.sdk.action.REGISTER".equals(intent.getAction())) ids.add(intent.getStringExtra("appid"));
        }
        return ids;
    }
}
