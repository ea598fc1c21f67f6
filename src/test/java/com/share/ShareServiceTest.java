/*
 * Tests ShareService and the share screens it starts, with installed clients simulated through
 * Robolectric's package manager. Results are read from the messages that UnityPlayer.received
 * records. Each test starts the game's activity, asks for a share and builds the screen from the
 * intent the activity recorded. It then checks the intent the screen sends to the client and the
 * result code that comes back to the Unity object. MainActivityTest reuses the helpers here.
 */
package com.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.teltenex.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's share calls: ShareService starts a share screen, which hands the share to the client. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {
    /**
     * Platform numbers as passed to doShareRequest and IsInstallClient;
     * missingClientsAnswerNotInstalled loops from QQ to WEIBO, so the numbers must stay
     * consecutive.
     */
    static final int QQ = 1, QZONE = 2, WX_SESSION = 3, WX_TIMELINE = 4, WEIBO = 5;

    @Before
    public void clear() {
        // received is static and survives between tests, so each test starts with it empty.
        UnityPlayer.received.clear();
    }

    /** Installs the clients (package name, version), then starts the game's activity. */
    public static MainActivity start(Object... clients) {
        // Arguments come in pairs, so an odd count makes clients[i + 1] throw; each package name
        // must be a String and each version an Integer.
        for (int i = 0; i < clients.length; i += 2) {
            PackageInfo info = new PackageInfo();
            info.packageName = (String) clients[i];
            info.versionCode = (Integer) clients[i + 1];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game's request, and the screen that it starts, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> share(MainActivity main, int platform, String text,
            String imagePath, String url) throws Exception {
        ShareService service = new ShareService();
        // The object and method names set here are the ones results filters on.
        service.SetSendUnity("ShareManager", "OnShareResult");
        service.doShareRequest(platform, "1105", "title", text, imagePath, url);
        // getNextStartedActivity consumes the recorded intent, so each share call takes the screen
        // from its own request.
        Intent started = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        // Idling the main looper lets the screen's posted work run before the caller inspects it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    public static List<String> results() {
        List<String> codes = new ArrayList<String>();
        for (String[] message : UnityPlayer.received) {
            // The third element is the result code; codes keep the order in which they were sent.
            if ("ShareManager".equals(message[0]) && "OnShareResult".equals(message[1])) codes.add(message[2]);
        }
        return codes;
    }

    @Test
    public void qqShareGoesToQQAndItsAnswerReachesTheGame() throws Exception {
        Activity screen = share(start("com.tencent.mobileqq", 1), QQ, "come and play", null, "http://game.example/s").get();
        IntentForResult toQQ = shadowOf(screen).getNextStartedActivityForResult();
        // The request code and extras checked here are the ones the screen puts on its intent to
        // the QQ client.
        assertEquals(10103, toQQ.requestCode);
        assertEquals("com.tencent.mobileqq", toQQ.intent.getPackage());
        assertEquals("come and play", toQQ.intent.getStringExtra("summary"));
        assertEquals(1, toQQ.intent.getIntExtra("req_type", 0));
        assertEquals("http://game.example/s", toQQ.intent.getStringExtra("targetUrl"));

        // Feeding back an answer with an empty JSON response must report code 0 and close the
        // screen.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        assertEquals(Arrays.asList("0"), results());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qzoneShareGoesToQzoneAndAnErrorReachesTheGame() throws Exception {
        File image = image();
        Activity screen = share(start("com.tencent.mobileqq", 1), QZONE, "text", image.getPath(), "http://game.example/s").get();
        IntentForResult toQQ = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10104, toQQ.requestCode);
        assertEquals("qzone", toQQ.intent.getStringExtra("target"));
        assertEquals(Arrays.asList(image.getPath()), toQQ.intent.getStringArrayListExtra("imageUrl"));

        // An error_code of -4 in the answer reaches the game as code 2.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra("error_code", -4));
        assertEquals(Arrays.asList("2"), results());
    }

    @Test
    public void qzoneWithAnImageAloneIsPublished() throws Exception {
        // With empty text and URL and only an image, the target switches to publishing with
        // request type 3.
        Activity screen = share(start("com.tencent.mobileqq", 1), QZONE, "", image().getPath(), "").get();
        IntentForResult toQQ = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("qzone_publish", toQQ.intent.getStringExtra("target"));
        assertEquals(3, toQQ.intent.getIntExtra("req_type", 0));
    }

    @Test
    public void wechatSessionGetsTheText() throws Exception {
        Activity screen = share(start("com.tencent.mm", 1), WX_SESSION, "come and play", "", "").get();
        Intent toWeChat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("come and play", toWeChat.getStringExtra("text"));
        assertEquals(0, toWeChat.getIntExtra("scene", -1));
        // The WX_SESSION screen finishes at once and, as the empty list shows, sends no result
        // code itself.
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(), results());
    }

    @Test
    public void wechatTimelineGetsTheWebPageWithAThumbnail() throws Exception {
        Activity screen = share(start("com.tencent.mm", 1), WX_TIMELINE, "text", image().getPath(), "http://game.example/s").get();
        Intent toWeChat = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://game.example/s", toWeChat.getStringExtra("webpageUrl"));
        assertEquals(1, toWeChat.getIntExtra("scene", -1));
        // An image path must produce thumbnail bytes on the intent.
        assertNotNull(toWeChat.getByteArrayExtra("thumbData"));
    }

    @Test
    public void weiboShareGoesToWeiboAndItsAnswerComesInANewIntent() throws Exception {
        ActivityController<? extends Activity> controller =
                share(start("com.sina.weibo", 10351), WEIBO, "come and play", "", "http://game.example/s");
        Intent toWeibo = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertEquals("come and play", toWeibo.getStringExtra("text"));
        assertEquals("http://game.example/s", toWeibo.getStringExtra("actionUrl"));

        // The answer arrives as a new intent on the same screen, not as an activity result; error
        // code 1 is passed on as 1.
        controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 1));
        assertEquals(Arrays.asList("1"), results());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void missingClientsAnswerNotInstalled() throws Exception {
        MainActivity main = start();
        // With nothing installed, each platform reports -1 as its first code; clearing received on
        // each pass keeps the results to one request.
        for (int platform = QQ; platform <= WEIBO; platform++) {
            UnityPlayer.received.clear();
            assertFalse(ShareService.IsInstallClient(platform));
            share(main, platform, "text", "", "http://game.example/s");
            assertEquals("-1", results().get(0));
        }
    }

    @Test
    public void emptyContentTakesEachScreensErrorPath() throws Exception {
        MainActivity main = start("com.tencent.mobileqq", 1, "com.tencent.mm", 1, "com.sina.weibo", 1);
        // Each share lacks something its platform needs: QQ has no URL, QZONE has no image, and
        // WX_SESSION and WEIBO have nothing at all; the codes come back in the same order.
        share(main, QQ, "text", "/sdcard/a.png", "");
        share(main, QZONE, "text", "", "http://game.example/s");
        share(main, WX_SESSION, "", "", "");
        share(main, WEIBO, "", "", "");
        assertEquals(Arrays.asList(ShareResultCode.UrlError, "2", "2", "2"), results());
    }

    @Test
    public void aRelaunchedQQScreenDoesNotShareAgain() throws Exception {
        MainActivity main = start("com.tencent.mobileqq", 1);
        Activity screen = share(main, QQ, "text", null, "http://game.example/s").get();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        // Building a second screen from the same intent must not replace shareInstance, which
        // still points at the first screen.
        Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(screen, ShareService.shareInstance);
    }

    public static File image() throws Exception {
        File file = File.createTempFile("share", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // A 300 by 200 PNG written to a temp file gives the screens a real image to read.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
