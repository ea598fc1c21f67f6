/*
 * Abstract JUnit base for the recording tests; its @Before prepares everything and its @After
 * undoes the parts that outlive a test. Setup starts a BlocServer on key-10 with the base and
 * screen modules on, a spread config and a record config. It then nulls the static singletons of
 * the recording and database helpers, mounts external storage with space reported, builds the
 * activity, sets player r10 and inits the SDK with the same key. Setup ends only when the screen
 * module is reported unblocked, so subclasses start from a ready SDK. showRecordFloat and the
 * polling await are shared with subclasses, and await is also used by other test classes.
 */
package org.cyritra.bloc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.GlobalDataStore;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.cyritra.bloc.usercenter.ModuleEnabledHelper;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.RecordFloatHelper;
import org.cyritra.bloc.utils.RecordShareUtil;
import org.cyritra.bloc.utils.RecordUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.bloc.BlocServer;

/**
 * The recording jobs' start: the bloc server stand-in, the game's activity with the SDK started
 * and a player, on a device with room on its storage.
 */
public abstract class RecordTestBase {
    protected BlocServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void setUpBloc() throws Exception {
        // The same key is passed to BlocConfig in init below, so the SDK's requests are accepted.
        server = BlocServer.start("key-10");
        server.state.modules.put("base", 1);
        server.state.modules.put("screen", 1);
        server.state.config = new JSONObject().put("spreadConfs", new JSONArray()
                .put(new JSONObject().put("channel", 1).put("appId", "wx10")).put(new JSONObject().put("channel", 3).put("appId", "1110")));
        // The record config keys are used as the server returns them; "clip" is the value
        // showRecordFloat waits to see cached.
        server.state.recordConfig = new JSONObject().put("defualt_name", "clip").put("min_time_length", 2).put("max_time_length", 60);
        ModuleEnabledHelper.reset();
        CommonUtils.cachedInfo = null;
        CommonUtils.floatSuppressed = false; // a user-center page of another test class turns it on
        RecordUtil.reset();
        RecordFloatHelper.release();
        RecordVideoDialog.releaseInstance();
        RecordShareUtil.clearInstance();
        // Setting the private static instance to null makes the next getInstance build a helper on
        // this test's application.
        ReflectionHelpers.setStaticField(RecordDataHelper.class, "instance", null); // Bloc.db of this test's app
        ReflectionHelpers.setStaticField(GlobalDataStore.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 1 << 20 = 1048576 blocks in all, with 1 << 19 = 524288 free and available, so
        // half of external storage reads as free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        BlocManager.updateUserInfo("{\"userId\":\"u10\",\"serverId\":1,\"roleId\":\"r10\",\"roleName\":\"Bo\"}", "{\"level\":3}", "{}");
        BlocManager.init(activity, new BlocConfig(10, "ch1", "key-10", "ym", "ymsecret"));
        // Waits until user info is cached, the module helper exists and screen is not blocked,
        // since recording tests need all three.
        await(() -> CommonUtils.cachedInfo != null && ModuleEnabledHelper.getInstance() != null
                && !ModuleEnabledHelper.getInstance().isBlocked("screen"));
    }

    @After
    public void tearDownBloc() {
        server.stop();
        // These are the per-user flag files under StoragePaths.Dirs.root, named as showRecordFloat
        // writes them: flag prefix plus the user key.
        for (String flag : new String[]{"record_float_", "record_sound_", "record_hd_"}) { // the folder outlives the test
            FileUtils.deleteFile(StoragePaths.Dirs.root + flag + CommonUtils.getUserKey(activity));
        }
    }

    /**
     * The player turns the record float on in the user center, and comes back to the game.
     */
    protected View showRecordFloat() throws Exception {
        // Writes "1" to the per-user float flag, replacing any content; pause then resume makes
        // the activity come back to the foreground as the player would.
        FileUtils.writeString(StoragePaths.Dirs.root + "record_float_" + CommonUtils.getUserKey(activity), "1", false);
        controller.pause().resume();
        await(() -> "clip".equals(CacheStore.getString(activity, "record_default_name", null))); // the float's RECORD_ALI_INIT
        // The record float is taken to be the parent of its start button.
        return (View) activity.getWindow().getDecorView().findViewById(R.id.bloc_record_float_start).getParent();
    }

    /**
     * Up to 1500 rounds of running the main looper and sleeping 10 ms, about 15 s of sleep. The
     * last assertTrue calls the condition once more, so it may be called up to 1502 times and must
     * tolerate repeated calls.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
