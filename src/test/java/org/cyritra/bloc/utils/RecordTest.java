/*
 * These Robolectric tests drive the record float from its start button through the screen-capture
 * consent and the main-looper timer to its stop button. Each test then checks the result: the
 * saved record, or the toast each refusal shows. Before a click, a test sets the per-user sound
 * setting by writing a file under StoragePaths.Dirs.root. The consent is handed to
 * BlocManager.onActivityResult, and the tests read the output path from the RecordUtil singleton.
 */
package org.cyritra.bloc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.RecordTestBase;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

/**
 * Job 1: the record float records the screen into a saved record.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends RecordTestBase {

    /**
     * The player's consent to the screen capture, as the system's prompt answers.
     */
    static Intent consent() {
        // The binder answers queryLocalInterface with a dynamic proxy for IMediaProjection. Its
        // boolean methods give true, int methods 0, asBinder this Binder (the lambda's this is the
        // anonymous Binder), and all else null.
        final Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class[]{IMediaProjection.class},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : method.getName().equals("asBinder") ? this : null);
            }
        };
        Bundle extras = new Bundle();
        // MediaProjectionManager takes the projection binder from this extra of the result intent.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    @Test
    public void theFloatRecordsTheScreenIntoASavedRecord() throws Exception {
        // Sound "0" lets recording start without the microphone. The file name is root +
        // "record_sound_" + the user key.
        FileUtils.writeString(StoragePaths.Dirs.root + "record_sound_" + CommonUtils.getUserKey(activity), "0", false);
        View recordFloat = showRecordFloat();
        recordFloat.findViewById(R.id.bloc_record_float_start).performClick();
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code, 1000, must be passed back to onActivityResult on the next line.
        assertEquals(1000, prompt.requestCode);
        BlocManager.onActivityResult(activity, 1000, Activity.RESULT_OK, consent());
        assertTrue(RecordUtil.getInstance(activity).isRecording());
        // Running 3600 ms of main-looper time ticks the float's clock. 3.6 s shows as "00:03", so
        // part seconds are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals("00:03", ((TextView) recordFloat.findViewById(R.id.bloc_record_float_time)).getText().toString());
        // Robolectric runs no encoder, so the test writes bytes to the output path itself; stop
        // then has a file to hash and save.
        try (FileOutputStream video = new FileOutputStream(RecordUtil.getInstance(activity).outputPath)) {
            video.write("the screen, encoded".getBytes()); // what the device's encoder wrote
        }
        recordFloat.findViewById(R.id.bloc_record_float_stop).performClick();
        View dot = recordFloat.findViewById(R.id.bloc_record_float_dot);
        // await polls until the dot is visible before the database is queried.
        await(() -> dot.getVisibility() == View.VISIBLE);
        List<RecordData> records = RecordDataHelper.getInstance(activity).queryRecordsByKey(CommonUtils.getUserKey(activity), 0);
        assertEquals("clip", records.get(0).getTitle());
        // The saved duration, 3, matches the whole seconds the clock showed.
        assertEquals(3, records.get(0).getDuration());
        // The stored MD5 must match the file at the record's stored path.
        assertEquals(FileUtils.getFileMd5(records.get(0).getFilePath()), records.get(0).getMd5());
    }

    @Test
    public void failedChecksAndATooShortRecordingTakeTheirOwnMessages() throws Exception {
        View recordFloat = showRecordFloat();
        View start = recordFloat.findViewById(R.id.bloc_record_float_start);
        // The setting is written after the float is shown and still takes effect, so it is read at
        // each click.
        FileUtils.writeString(StoragePaths.Dirs.root + "record_sound_" + CommonUtils.getUserKey(activity), "1", false);
        start.performClick(); // sound is on, and this device's microphone does not start
        assertEquals(activity.getString(R.string.bloc_record_permission_audio), ShadowToast.getTextOfLatestToast());

        FileUtils.writeString(StoragePaths.Dirs.root + "record_sound_" + CommonUtils.getUserKey(activity), "0", false);
        // Only 1000 of 1,048,576 blocks are available, so the storage check refuses.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1000, 1000);
        start.performClick();
        assertEquals(activity.getString(R.string.bloc_record_storage_not_enough), ShadowToast.getTextOfLatestToast());

        // 524,288 available blocks, half the disk, pass the storage check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        start.performClick();
        BlocManager.onActivityResult(activity, 1000, Activity.RESULT_OK, consent());
        // 1.6 s is judged too short, where 3.6 s in the first test was saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        String video = RecordUtil.getInstance(activity).outputPath;
        FileUtils.writeString(video, "a second", false);
        recordFloat.findViewById(R.id.bloc_record_float_stop).performClick();
        assertEquals(activity.getString(R.string.bloc_record_time_not_enough), ShadowToast.getTextOfLatestToast());
        // A recording that is too short has its file deleted.
        assertFalse(new File(video).exists());
        // The float is back at its start state, ready to record again.
        assertEquals(View.VISIBLE, start.getVisibility());
    }
}
