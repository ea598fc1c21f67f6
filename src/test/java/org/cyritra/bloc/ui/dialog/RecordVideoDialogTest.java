/*
 * Exercises the player's record list dialog and the dialogs it opens: listing, paging and sorting,
 * upload, rename, delete and the record settings. localRecord writes a real video and cover under
 * the storage paths and saves a database row keyed by the current user. remoteVideo puts a video
 * and its bytes into the server state. openList reaches the list through the record float, and row
 * lays out one position so the buttons in that row can be clicked. Each test sets up its local and
 * remote records before opening the list, then reads the dialog's records field or the server
 * state to check the outcome.
 */
package org.cyritra.bloc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.cyritra.bloc.R;
import org.cyritra.bloc.RecordTestBase;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Jobs 2 to 5: the record list, upload, rename and delete, and the record settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoDialogTest extends RecordTestBase {

    /**
     * A recording saved on this device, as the record float saves one.
     */
    RecordData localRecord(String title, long date) throws Exception {
        // The video and cover are named after the date in milliseconds. The file content includes
        // the title, so the upload test can recognise the bytes on the server as "video mine".
        File video = new File(StoragePaths.dirs.recordDir, date + ".mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(("video " + title).getBytes());
        }
        RecordData record = new RecordData();
        record.setRecordKey(CommonUtils.getUserKey(activity));
        record.setFileName(video.getName());
        record.setFilePath(video.getPath());
        record.setFileSize(video.length());
        // The cover path is set before the bitmap is saved, so the 8 by 8 image lands exactly
        // where the record points.
        record.setCoverPath(StoragePaths.dirs.thumbDir + date + ".png");
        new File(StoragePaths.dirs.thumbDir).mkdirs();
        FileUtils.saveBitmap(record.getCoverPath(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The MD5 is taken from the bytes as first written. A test that rewrites the file
        // afterwards relies on the upload comparing against this value.
        record.setMd5(FileUtils.getFileMd5(video));
        record.setTitle(title);
        record.setDuration(5);
        record.setDate(new Date(date));
        // An empty video id means the record has no server copy yet. saveRecord returns the row's
        // id, which becomes the record id used by later updates.
        record.setVideoId("");
        record.setRecordId(RecordDataHelper.getInstance(activity).saveRecord(record));
        return record;
    }

    /**
     * A video the player uploaded before, on the server.
     */
    void remoteVideo(String id, long created) throws Exception {
        // Titles are "v" plus the id, so id v24 shows as vv24. creationTime orders the remote
        // videos: with steps of 1000, v24 is the newest and v0 the oldest.
        server.state.videos.put(id, new JSONObject().put("videoId", id).put("owner", "r10").put("title", "v" + id)
                .put("duration", 9).put("fileSize", 100).put("coverURL", System.getProperty("bloc.api.url") + "/oss/bloc-cover/" + id + ".png").put("creationTime", created).put("tags", "")
                .put("comment", 0).put("file", "bloc-video/" + id + ".mp4").put("status", 1).put("sh_type", 0));
        // The 100 stored bytes match the fileSize given above.
        server.state.files.put("bloc-video/" + id + ".mp4", new byte[100]);
    }

    RecordVideoDialog openList() throws Exception {
        showRecordFloat().findViewById(R.id.bloc_record_float_mine).performClick();
        // getInstance hands back the dialog the float's button just showed. The assertion fails
        // fast if the button did not open it.
        RecordVideoDialog dialog = RecordVideoDialog.getInstance(activity);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    View row(RecordVideoDialog dialog, int position) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.bloc_record_main_recyclerview);
        // Scrolling to the position and idling the main looper lets a far row such as 21 be
        // reached. The fixed 1000 by 600 layout then binds its view holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theListShowsLocalAndRemoteRecordsSortsLoadsMoreAndPlays() throws Exception {
        // One local record made now plus 25 remote videos gives a first page of 21: the local
        // record and the 20 newest remote ones. The local record comes first, then vv24.
        RecordData local = localRecord("mine", System.currentTimeMillis());
        for (int i = 0; i < 25; i++) {
            remoteVideo("v" + i, 1000L * i);
        }
        RecordVideoDialog dialog = openList();
        await(() -> dialog.records.size() == 21);
        assertEquals("mine", dialog.records.get(0).getTitle());
        assertEquals("vv24", dialog.records.get(1).getTitle());

        // Laying out row 21, one past the first page, makes the list load more. Adding the
        // remaining 5 remote videos gives 26, ending with the oldest, vv0.
        row(dialog, 21);
        await(() -> dialog.records.size() == 26);
        assertEquals("vv0", dialog.records.get(25).getTitle());

        // One tap on sort puts an uploaded record, state 2, at the top. The second tap brings the
        // local record back to row 0 before it is played.
        dialog.findViewById(R.id.bloc_record_main_sort).performClick();
        assertEquals(2, dialog.records.get(0).getUploadState());

        dialog.findViewById(R.id.bloc_record_main_sort).performClick();
        row(dialog, 0).findViewById(R.id.video_item_cover_play).performClick();
        // Play opens the local file itself with an ACTION_VIEW intent on its path.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(local.getFilePath(), play.getData().getPath());
    }

    /**
     * Taps upload on the list's only record.
     */
    UploadRecordDialog startUpload() throws Exception {
        RecordVideoDialog dialog = openList();
        // Precondition: exactly one record is listed, so row 0 is that record and its ucs button
        // opens the upload dialog.
        await(() -> dialog.records.size() == 1);
        row(dialog, 0).findViewById(R.id.video_item_btn_ucs).performClick();
        return (UploadRecordDialog) ShadowDialog.getLatestDialog();
    }

    void awaitUploaded() throws Exception {
        // An upload counts as finished only when both sides agree. No state 0 records are left for
        // this user, and the first server video reports status 1.
        await(() -> RecordDataHelper.getInstance(activity).queryRecordsByKey(CommonUtils.getUserKey(activity), 0).isEmpty()
                && !server.state.videos.isEmpty() && server.state.videos.values().iterator().next().getInt("status") == 1);
    }

    @Test
    public void aRecordIsUploadedWithItsCoverAndListedAsUploaded() throws Exception {
        localRecord("mine", System.currentTimeMillis());
        UploadRecordDialog uploading = startUpload();
        awaitUploaded();
        JSONObject video = server.state.videos.values().iterator().next();
        // The server file holds the local bytes, and a cover was stored under bloc-cover/. The
        // local row is now listed at state 2 with the server's video id.
        assertEquals("video mine", new String(server.state.files.get(video.getString("file"))));
        assertTrue(server.state.files.keySet().stream().anyMatch(name -> name.startsWith("bloc-cover/")));
        assertEquals(video.getString("videoId"), RecordDataHelper.getInstance(activity).queryRecordsByKey(CommonUtils.getUserKey(activity), 2).get(0).getVideoId());
        assertEquals(activity.getString(R.string.bloc_record_upload_success), uploading.stateText.getText().toString());
    }

    @Test
    public void anExpiredUploadAuthIsRefreshed() throws Exception {
        // With the first upload auth marked expired, the client must request again. That is why
        // three tokens are counted below, not two.
        server.state.videoAuthExpired = true;
        localRecord("mine", System.currentTimeMillis());
        startUpload();
        awaitUploaded();
        assertEquals(3, server.state.uploadTokens.size()); // the cover's, the video's and the refreshed one
    }

    @Test
    public void aFileChangedSinceRecordingFailsToUploadAndStaysLocal() throws Exception {
        RecordData record = localRecord("mine", System.currentTimeMillis());
        // Rewriting the file after its MD5 was stored stops the upload with the file-changed toast
        // and the fail text. The record stays at state 0, and nothing reaches the server.
        FileUtils.writeString(record.getFilePath(), "edited", false);
        UploadRecordDialog uploading = startUpload();
        await(() -> activity.getString(R.string.bloc_record_file_change).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(activity.getString(R.string.bloc_record_upload_fail), uploading.stateText.getText().toString());
        assertEquals(0, RecordVideoDialog.getInstance(activity).records.get(0).getUploadState());
        assertTrue(server.state.videos.isEmpty());
    }

    @Test
    public void renameTakesANameOfUpTo13CharactersAndTellsTheServer() throws Exception {
        remoteVideo("a", 1000);
        RecordVideoDialog dialog = openList();
        await(() -> dialog.records.size() == 1);
        row(dialog, 0).findViewById(R.id.video_item_edit).performClick();
        RenameRecordDialog rename = (RenameRecordDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) rename.findViewById(R.id.dialog_rename_edittext);
        View sure = rename.findViewById(R.id.dialog_rename_sure);
        // Three inputs walk through the checks in order: blank text, "fourteen chars" at 14
        // characters (one over the 13 limit), and the 10-character "best round". Only the last one
        // closes the dialog.
        input.setText("  ");
        sure.performClick();
        assertEquals(activity.getString(R.string.bloc_record_no_input), ShadowToast.getTextOfLatestToast());
        input.setText("fourteen chars");
        sure.performClick();
        assertEquals(activity.getString(R.string.bloc_record_too_much_words), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        input.setText("best round");
        sure.performClick();
        assertFalse(rename.isShowing());
        assertEquals("best round", dialog.records.get(0).getTitle());
        // The local title changes at once, while the server's title is awaited.
        await(() -> "best round".equals(server.state.videos.get("a").getString("title")));
    }

    @Test
    public void deleteTakesALocalRecordOffTheDeviceAndARemoteOneOffTheServer() throws Exception {
        RecordData local = localRecord("mine", System.currentTimeMillis());
        // This second record is 20 days old and already marked uploaded. The wait below needs its
        // file gone from disk and exactly two rows listed once the list opens.
        RecordData old = localRecord("old", System.currentTimeMillis() - 20 * 24 * 3600 * 1000L);
        old.setUploadState(2);
        RecordDataHelper.getInstance(activity).updateRecord(old);
        remoteVideo("a", 1000);
        RecordVideoDialog dialog = openList();
        await(() -> dialog.records.size() == 2 && !new File(old.getFilePath()).exists());
        // Deleting row 0 and confirming removes that local file and its state 0 database row. The
        // next row 0 is then deleted too, which empties the list and, once awaited, the server's
        // videos.
        row(dialog, 0).findViewById(R.id.video_item_btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_sure).performClick();
        assertFalse(new File(local.getFilePath()).exists());
        assertTrue(RecordDataHelper.getInstance(activity).queryRecordsByKey(CommonUtils.getUserKey(activity), 0).isEmpty());
        row(dialog, 0).findViewById(R.id.video_item_btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_sure).performClick();
        assertTrue(dialog.records.isEmpty());
        await(() -> server.state.videos.isEmpty());
    }

    @Test
    public void settingsKeepHdAndSoundForThePlayerWhenConfirmed() throws Exception {
        View recordFloat = showRecordFloat();
        // Settings are kept in files under the storage root named with the user key, so the reads
        // below build the same names.
        recordFloat.findViewById(R.id.bloc_record_float_setting).performClick();
        RecordSettingDialog settings = (RecordSettingDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) settings.findViewById(R.id.dialog_setting_hd)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.dialog_setting_sound)).setChecked(false);
        settings.findViewById(R.id.dialog_setting_sure).performClick();
        String key = CommonUtils.getUserKey(activity);
        assertTrue(FileUtils.readBoolean(StoragePaths.Dirs.root + "record_hd_" + key, false));
        assertFalse(FileUtils.readBoolean(StoragePaths.Dirs.root + "record_sound_" + key, true));

        recordFloat.findViewById(R.id.bloc_record_float_setting).performClick();
        settings = (RecordSettingDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) settings.findViewById(R.id.dialog_setting_hd)).setChecked(false);
        // Cancel keeps the HD value confirmed earlier, even though the switch was just turned off.
        settings.findViewById(R.id.dialog_setting_cancle).performClick();
        assertTrue(FileUtils.readBoolean(StoragePaths.Dirs.root + "record_hd_" + key, false));
    }
}
