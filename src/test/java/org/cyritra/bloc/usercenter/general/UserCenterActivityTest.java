/*
 * Opens the user center the way the game and its own web page do, then checks what reaches the
 * page, the game callback and the device. setUp starts a BlocServer with a top bar color for match
 * and two share configurations, clears CacheUtil's last click time, and sets a role. It also
 * installs a callback that writes each event it gets into told, and initialises BlocManager with
 * game id 7. open runs an entrance, takes the intent it starts from the game activity, and builds
 * the page. web, url and bridge then reach the page's WebView, its last loaded URL and the
 * JavaScript interface named local_obj. Most tests call a bridge method, idle the main looper, and
 * read the resulting javascript: URL, dialog or told entry.
 */
package org.cyritra.bloc.usercenter.general;

import static org.cyritra.bloc.RecordTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.R;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.ui.dialog.RecordShareDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.UserCenterImpl;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.photo.PhotoPickerActivity;
import org.cyritra.photo.model.PhotoItem;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.bloc.BlocServer;

/**
 * The user center as the game opens it and as its page calls the bridge, against the bloc server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    BlocServer server;
    Activity game;
    final List<String> told = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BlocServer.start("key-11");
        server.state.config = new JSONObject().put("colors", new JSONArray().put(new JSONObject().put("field", "match").put("position", "top").put("color", "#336699")))
                .put("spreadConfs", new JSONArray().put(new JSONObject().put("channel", 1).put("appId", "wx11"))
                        .put(new JSONObject().put("channel", 3).put("appId", "1011")));
        // The field is static and not accessible, so reflection opens it and setLong gets null as
        // the instance.
        java.lang.reflect.Field lastClick = CacheUtil.class.getDeclaredField("lastClickTime"); // the clock restarts with each test
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        BlocManager.updateUserInfo("{\"userId\":\"u1\",\"userToken\":\"t1\",\"serverId\":3,\"serverName\":\"S3\",\"roleId\":\"r1\",\"roleName\":\"Ann\"}",
                "{\"level\":12,\"vipLevel\":2}", "{}");
        ModuleEnabledHelper.reset();
        UserCenterImpl.setSDKEventCallback(new ISDKCallBack() {
            public void onModuleStatus(String module, boolean enabled) { }
            public void onReceiveMessage(String module) { }
            public void onEntranceStatus(int status) { told.add("entrance " + status); }
            public void onInviteFriend(int type, String roomId, String rid, String password) { }
            public void onRoomLink(String link) { }
            public void onSdkAction(String action) { told.add("sdk " + action); }
            public void onGameRedirect(String action, String data) { told.add("game " + action + " " + data); }
            public void onRecharge(String data) { told.add("recharge " + data); }
            public void onStartLive() { told.add("live"); }
            public void onShareResult(int result, int shareType) { told.add("share " + result + " " + shareType); }
            public void onReportContacts() { told.add("contacts"); }
        });
        BlocManager.init(game, new BlocConfig(7, "ch1", "key-11", "ym", "ymsecret"));
        // Tests begin only once init has filled cached info, which the page and the bridge read.
        await(() -> CommonUtils.cachedInfo != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page that the entrance opens, once its web view is made. */
    UserCenterActivity open(Runnable entrance) throws Exception {
        entrance.run();
        final Intent[] started = new Intent[1];
        // Keeping the first intent found stops later polls from taking another one off the game's
        // queue.
        await(() -> started[0] != null || (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    static UserCenterActivity open(Intent intent) {
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        // Idling runs the work the page posted, including adding the web view that web reads as
        // the root's first child.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static WebView web(UserCenterActivity page) {
        return (WebView) ((FrameLayout) page.findViewById(R.id.uc_sdk_webview_root)).getChildAt(0);
    }

    static String url(UserCenterActivity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    static WebController.JsBridge bridge(UserCenterActivity page) {
        return (WebController.JsBridge) shadowOf(web(page)).getJavascriptInterface("local_obj");
    }

    @Test
    public void eachEntranceOpensItsPageWithTheSignedRole() throws Exception {
        String base = System.getProperty("bloc.api.url");
        // paths and entrances are parallel arrays. Each entrance must load base/web/ followed by
        // its path, then ?&gameid=7&data=, where 7 is the game id given to BlocConfig.
        String[] paths = {"strategy", "match", "pull", "forum", "zone", "award", "club"};
        Runnable[] entrances = {() -> BlocManager.showEntranceTactic(game), () -> BlocManager.showEntranceMatch(game),
                () -> BlocManager.showEntranceSpread(game), () -> BlocManager.showEntranceProduceForum(game, "plugin9"),
                () -> BlocManager.showEntranceProduceZone(game), () -> BlocManager.showEntranceProduceAward(game),
                () -> BlocManager.showEntranceClub(game)};
        for (int i = 0; i < paths.length; i++) {
            assertTrue(url(open(entrances[i])).startsWith(base + "/web/" + paths[i] + "?&gameid=7&data="));
        }
        // Index 3 is the forum entrance, the only one given cpdata, plugin9.
        Uri forum = Uri.parse(url(open(entrances[3])));
        // data is Base64 of the role JSON set in setUp, with level sent as the string "12". sign
        // is recomputed from data and timestamp with signPairs and must match the one in the URL.
        JSONObject role = new JSONObject(new String(Base64.decode(forum.getQueryParameter("data"), Base64.DEFAULT), "UTF-8"));
        assertEquals("Ann", role.getString("roleName"));
        assertEquals("12", role.getString("level"));
        assertEquals(CommonUtils.signPairs(true, "data", forum.getQueryParameter("data"), "timestamp", forum.getQueryParameter("timestamp")),
                forum.getQueryParameter("sign"));
        assertEquals("plugin9", forum.getQueryParameter("cpdata"));
        assertEquals("en", forum.getQueryParameter("lang"));

        // the buoy's action URL keeps its address; the page after a share opens as it is given
        server.state.buoys.put("cup", new JSONObject().put("show", 0).put("second", 60).put("url", base + "/web/community/5"));
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        List<View> before = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            before.add(decor.getChildAt(i));
        }
        BlocManager.showFloatView(game, "cup");
        // The buoy is added to the decor view as its new last child. Comparing against the
        // children taken before tells when it has appeared.
        await(() -> !before.contains(decor.getChildAt(decor.getChildCount() - 1)));
        View buoy = decor.getChildAt(decor.getChildCount() - 1);
        // A down and an up 50 ms apart at the same point make a tap. The page it opens keeps the
        // buoy's community address and gains the usual game and role query.
        long now = SystemClock.uptimeMillis();
        assertTrue(url(open(() -> {
            buoy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            buoy.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        })).startsWith(base + "/web/community/5?&gameid=7&data="));
        String shared = base + "/web/community/5?call=/user/videopost/9";
        // An address passed to buildRefreshIntent is loaded unchanged, without the query the
        // entrances add.
        assertEquals(shared, url(open(UserCenterActivity.buildRefreshIntent(game, shared, true, false, BlocManager.getBlocConfig().getThirdConfig(),
                "{}", new java.util.HashMap<String, String>(), "{}", "{}", BlocManager.initWebParams(game), new ArrayList<Integer>(), null, CommonUtils.getCachedInfo()))));
        // The game's callback got entrance status 0 during these openings.
        assertTrue(told.contains("entrance 0"));
    }

    @Test
    public void toolBarTakesTheConfiguredPlaceAndItsButtonsWork() throws Exception {
        UserCenterActivity match = open(() -> BlocManager.showEntranceMatch(game));
        View top = match.findViewById(R.id.uc_sdk_webviewtool_root_top);
        // Match has a configured color with position top, so the top bar shows in #336699 at full
        // alpha and the default bar is hidden. Strategy has no color entry and keeps the default
        // bar.
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(0xFF336699, ((ColorDrawable) top.getBackground()).getColor());
        assertEquals(View.GONE, match.findViewById(R.id.uc_sdk_webviewtool_root_default).getVisibility());
        match.findViewById(R.id.uc_sdk_webviewtool_refresh_top).performClick();
        assertEquals(1, shadowOf(web(match)).getReloadInvocations());
        View back = match.findViewById(R.id.uc_sdk_webviewtool_back_top);
        // Back becomes enabled only after a finished page load reports canGoBack. The shadow is
        // set first, and then the load callbacks are replayed.
        shadowOf(web(match)).setCanGoBack(true);
        shadowOf(web(match)).performSuccessfulPageLoadClientCallbacks();
        assertTrue(back.isEnabled());
        back.performClick();
        assertEquals(1, shadowOf(web(match)).getGoBackInvocations());
        // barController(true) from the page hides the bar once the main looper runs.
        bridge(match).barController(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.getVisibility());

        UserCenterActivity tactic = open(() -> BlocManager.showEntranceTactic(game));
        assertEquals(View.VISIBLE, tactic.findViewById(R.id.uc_sdk_webviewtool_root_default).getVisibility());
        tactic.findViewById(R.id.uc_sdk_webviewtool_close_deufalt).performClick();
        assertTrue(tactic.isFinishing());
    }

    @Test
    public void pageSharesItsLinkOrEachChannelsContentAndTheResultReachesPageAndGame() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        page.findViewById(R.id.uc_sdk_webviewtool_share_default).performClick();
        // The share button asks the page for its link by evaluating JavaScript. Answering with u,
        // d and t opens the share dialog.
        shadowOf(web(page)).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"u\":\"http://game.example/p/1\",\"d\":\"a guide\",\"t\":\"Guide\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        // webController is static, so the live page's controller is reached through the class.
        // Success for type 1 loads jsCallback(0,0) on the page and tells the game share 0 1.
        UserCenterActivity.webController.onShareSucceed(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:jsCallback(0,0)", url(page));
        assertTrue(told.contains("share 0 1"));

        ShadowDialog.getLatestDialog().dismiss();
        // shareNew carries content per channel key. Clicking grid item 1 starts an intent for a
        // result whose title and targetUrl come from the entry under key 3.
        bridge(page).onResponseCall("{\"action\":\"shareNew\",\"data\":{\"3\":{\"type\":1,\"title\":\"Cup\",\"link\":\"http://game.example/cup\",\"desc\":\"join\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        shadowOf(grid).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent qq = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("Cup", qq.getStringExtra("title"));
        assertEquals("http://game.example/cup", qq.getStringExtra("targetUrl"));
    }

    @Test
    public void bridgeCopiesSavesAndTalksToTheGame() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        WebController.JsBridge bridge = bridge(page);
        // The role token is the first token the server issued. An unknown base param comes back as
        // an empty string, not null.
        assertEquals(server.state.tokens.keySet().iterator().next(), bridge.getRoleToken());
        assertEquals("Ann", bridge.getBaseParam("roleName"));
        assertEquals("", bridge.getBaseParam("nothing"));

        bridge.onResponseCopyLink("http://game.example/p/1");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://game.example/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        File picture = new File(game.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // savePic copies the file into the screenshot folder, named with FileUtils.encrypt of the
        // URI plus .jpg. The length check shows all 3 bytes arrived.
        bridge.savePic(Uri.fromFile(picture).toString());
        await(() -> page.getString(R.string.bloc_web_save_album).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, new File(StoragePaths.dirs.screenshotDir, FileUtils.encrypt(Uri.fromFile(picture).toString()) + ".jpg").length());

        // The game redirect passes its action and data through. The sdk redirect and the live call
        // each reach their own callback once the looper runs.
        bridge.onResponseSdkRedirect("game", "openBag", "{\"id\":3}", false);
        bridge.onResponseSdkRedirect("sdk", "vlive", null, false);
        bridge.onStartChushouLive();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told.containsAll(java.util.Arrays.asList("game openBag {\"id\":3}", "sdk vlive", "live")));
        // toBuy hands the whole call JSON to onRecharge and finishes the page.
        bridge.onResponseCall("{\"action\":\"toBuy\",\"data\":{\"goods\":6}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told.contains("recharge {\"action\":\"toBuy\",\"data\":{\"goods\":6}}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void commentAndPhotosGoBackToThePageAndARoomInviteOpensTheLivePanel() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        // The text typed into the comment dialog is added to the JSON the page sent, and the
        // result is returned through vue.appJSReceive.
        bridge(page).appJScommentInput("{\"id\":\"9\",\"type\":\"post\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.usercenter_sdk_comment_edit)).setText("nice");
        ShadowDialog.getLatestDialog().findViewById(R.id.usercenter_sdk_comment_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:vue.appJSReceive({\"id\":\"9\",\"type\":\"post\",\"text\":\"nice\"})", url(page));

        // maxCount becomes the picker's max extra. The chosen paths come back as a JSON array with
        // every slash escaped.
        bridge(page).upLoadLocalImages("{\"data\":{\"maxCount\":3}}");
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("max", 0));
        File photo = new File(page.getCacheDir(), "photo.jpg");
        photo.createNewFile();
        PhotoItem item = new PhotoItem();
        item.path = photo.getPath();
        ArrayList<PhotoItem> list = new ArrayList<>();
        list.add(item);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list", list));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:vue.upLoadLocalImages({\"photos\":[\"" + photo.getPath().replace("/", "\\/") + "\"]})", url(page));

        // A room invite finishes the page and shows the live panel dialog.
        bridge(page).enterFMRoom("{\"data\":{\"type\":1,\"roomID\":\"room9\",\"rid\":\"r9\",\"password\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VLiveDialog);
    }

    @Test
    public void contactsReportAsksLeaveHandsToTheGameAndAnswersThePage() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        // reportedContact names the page callback, onContacts, and requests READ_CONTACTS. A
        // denial with -1 answers onContacts(1) without telling the game.
        bridge(page).onResponseCall("{\"action\":\"reportedContact\",\"data\":{\"callback\":\"onContacts\"}}");
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertEquals("javascript:onContacts(1)", url(page));

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the permission granted and result 0, the game gets onReportContacts and the page
        // gets onContacts(0).
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told.contains("contacts"));
        assertEquals("javascript:onContacts(0)", url(page));
    }

    @Test
    public void recordSettingsAreKeptPerRoleRecordsShareAndPostsReachTheRecordDialog() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        WebController.JsBridge bridge = bridge(page);
        // With nothing stored for this role, recording is off and the microphone is on.
        JSONObject first = new JSONObject(bridge.getRecordSetting());
        assertTrue(!first.getBoolean("enableRecord") && first.getBoolean("enableMicrophone"));
        // recordSwitch stores the three flags and shows the float-open toast. getRecordSetting
        // reads all three back.
        bridge.recordSwitch("{\"data\":{\"enableRecord\":true,\"enableHDRecord\":true,\"enableMicrophone\":false}}");
        assertEquals(page.getString(R.string.bloc_record_float_open), ShadowToast.getTextOfLatestToast());
        JSONObject read = new JSONObject(bridge.getRecordSetting());
        assertTrue(read.getBoolean("enableRecord") && read.getBoolean("enableHDRecord"));
        assertFalse(read.getBoolean("enableMicrophone"));

        // shareRecord shows the record share dialog even when the cover URL is empty.
        bridge.shareRecord("{\"data\":{\"title\":\"Best\",\"videoId\":\"v1\",\"coverURL\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecordShareDialog && ShadowDialog.getLatestDialog().isShowing());

        final List<Intent> posts = new ArrayList<>();
        // The receiver is registered before the call, so the broadcast carrying tId 42 is caught.
        // The page stays open afterwards.
        game.registerReceiver(new android.content.BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { posts.add(intent); }
        }, new android.content.IntentFilter("org.cyritra.share.hero"), Context.RECEIVER_NOT_EXPORTED);
        bridge.postRecordVideo("{\"data\":{\"postStaus\":true,\"tId\":42}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, posts.get(0).getIntExtra("tId", 0));
        assertFalse(page.isFinishing());
    }

    @Test
    public void fileChooserGivesThePageTheAlbumsOrTheCamerasPictureOrNothing() throws Exception {
        UserCenterActivity page = open(() -> BlocManager.showEntranceTactic(game));
        final List<Uri[]> chosen = new ArrayList<>();
        // One callback collects every answer, so chosen entries 0, 1 and 2 belong to the album,
        // cancel and camera rounds in that order.
        ValueCallback<Uri[]> callback = value -> chosen.add(value);
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the chooser, item 1 is the album and item 0 the camera.
        assertEquals(page.getString(R.string.bloc_album), chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // The picked content is copied into a file, 2 bytes here, and that file's path is handed
        // to the page.
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{7, 7}));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, new File(chosen.get(0)[0].getPath()).length());

        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        // Cancelling the chooser passes null to the callback, so the page is not left waiting.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chosen.get(1));

        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // The camera writes to the EXTRA_OUTPUT file. Even with a null result intent, the page
        // gets that file's path.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.createNewFile();
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), chosen.get(2)[0].getPath());
    }
}
