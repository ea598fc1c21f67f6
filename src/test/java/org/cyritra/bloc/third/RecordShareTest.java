/*
 * Drives the share page of an uploaded record from start to finish. Each test seeds the server
 * state, then opens the record list from the record float and taps the first row's share button.
 * It builds the activity started by that tap, taps one item of the share grid, and checks the
 * intent, toast, server report or saved file that follows. tap finds grid items by the type of
 * their content, not by position. startedFor polls the page's queue of activities started for a
 * result until one aimed at a given package appears. Every wait goes through await, which polls a
 * condition instead of assuming the work is done when a click returns.
 */
package org.cyritra.bloc.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.R;
import org.cyritra.bloc.RecordTestBase;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.ui.dialog.RecordVideoDialog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.Map;

/**
 * Job 6: an uploaded record is shared from its page, to QQ, WeChat, the forum or the album.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordShareTest extends RecordTestBase {

    /**
     * The player taps share on the uploaded record in the list; its page opens with the share grid.
     */
    ActivityController<BlocActivity> openSharePage() throws Exception {
        // This is the server's row for video a, owned by r10. Its cover URL is built on the
        // configured API base, so the list fetches the cover from the test server. The file and
        // cover bytes are added next so that downloads under either key find content.
        server.state.videos.put("a", new JSONObject().put("videoId", "a").put("owner", "r10").put("title", "round one")
                .put("duration", 9).put("fileSize", 5).put("coverURL", System.getProperty("bloc.api.url") + "/oss/bloc-cover/a.png")
                .put("creationTime", 1000).put("file", "bloc-video/a.mp4").put("status", 1).put("sh_type", 0).put("comment", 0));
        server.state.files.put("bloc-video/a.mp4", "video".getBytes());
        server.state.files.put("bloc-cover/a.png", "cover".getBytes());
        // The list is reached through the record float's own button, the same path a player takes.
        showRecordFloat().findViewById(R.id.bloc_record_float_mine).performClick();
        RecordVideoDialog list = RecordVideoDialog.getInstance(activity);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.bloc_record_main_recyclerview);
        // The adapter fills only after the server replies, so this wait stops the row lookup below
        // from finding no holder.
        await(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView binds view holders only during a layout pass. The fixed 1000 by 600
        // measure and layout makes row 0 exist, so its share button can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 600);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_item_btn_ucs).performClick();
        // peek leaves the intent queued. getNext then takes that same intent off the queue, and
        // the returned controller is already through setup.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(BlocActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /**
     * Taps the grid's item of this share type.
     */
    static void tap(int type) {
        // Only the most recently shown dialog is searched, so call this only once the share grid
        // is the latest dialog.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by type, so the grid's order does not matter. Every item whose
            // type matches is clicked, with its position as both the position and the id.
            if (((org.cyritra.bloc.third.domain.ShareContent2) grid.getAdapter().getItem(i)).getType() == type) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /**
     * The next screen the share started for a result in this app's package.
     */
    static Intent startedFor(Activity page, String app) throws Exception {
        // The one-slot array lets the lambda keep a match across polls. Each poll takes one queued
        // intent and keeps it only if its package matches, so intents for other packages are
        // dropped from the queue.
        Intent[] started = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            started[0] = next != null && app.equals(next.intent.getPackage()) ? next.intent : started[0];
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void sharedToQqThroughAForumPostAndReported() throws Exception {
        ActivityController<BlocActivity> page = openSharePage();
        // The tapped type 3 also comes back as sh_type 3 in the server report checked below.
        tap(3);
        Intent toQq = startedFor(page.get(), "com.tencent.mobileqq");
        assertEquals("1110", toQq.getStringExtra("appid"));
        // The share first created forum post 1, pointing at video a. The link sent out ends at
        // that post's web page.
        assertEquals(server.state.posts.get(1).get("screen_id"), "a");
        assertTrue(toQq.getStringExtra("targetUrl").endsWith("/web/post/1"));
        // A RESULT_OK carrying an empty JSON response counts as success. It produces the success
        // toast, a report with status 1, and the page finishing.
        shadowOf(page.get()).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        assertEquals(activity.getString(R.string.bloc_record_share_succeed), ShadowToast.getTextOfLatestToast());
        await(() -> !server.state.shares.isEmpty());
        Map<String, String> report = server.state.shares.get(0);
        assertEquals("3", report.get("sh_type"));
        assertEquals("1", report.get("status"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void weChatWithoutTheAppFailsWithItsMessageAndIsReported() throws Exception {
        openSharePage();
        // The target app is not installed on the test device. The tap ends with the not-installed
        // toast, and the server still gets a report, with status 2.
        tap(1);
        await(() -> activity.getString(R.string.bloc_share_wechat_not_install).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        await(() -> !server.state.shares.isEmpty());
        assertEquals("2", server.state.shares.get(0).get("status"));
    }

    @Test
    public void aRecordOfThisDeviceIsSavedToTheAlbum() throws Exception {
        File video = new File(StoragePaths.dirs.recordDir, "7.mp4");
        video.getParentFile().mkdirs();
        FileUtils.writeString(video.getPath(), "video", false);
        new File(StoragePaths.dirs.thumbDir).mkdirs();
        FileUtils.writeString(StoragePaths.dirs.thumbDir + "7.png", "cover", false);
        // State 2 and video id a tie this device's file to the server video that openSharePage
        // seeds. That lets the album item copy the local 7.mp4.
        RecordData uploaded = new RecordData();
        uploaded.setRecordKey(CommonUtils.getUserKey(activity));
        uploaded.setFilePath(video.getPath());
        uploaded.setCoverPath(StoragePaths.dirs.thumbDir + "7.png");
        uploaded.setVideoId("a");
        uploaded.setUploadState(2);
        uploaded.setDate(new Date());
        RecordDataHelper.getInstance(activity).saveRecord(uploaded);
        openSharePage();
        tap(11);
        // The toast appears as soon as the tap is handled, but the copy into the screenshot folder
        // is awaited on its own.
        assertEquals(activity.getString(R.string.bloc_record_save_album_succeed), ShadowToast.getTextOfLatestToast());
        await(() -> new File(StoragePaths.dirs.screenshotDir, "7.mp4").isFile());
        // The copy is removed so that later tests in the same run find the folder without it.
        new File(StoragePaths.dirs.screenshotDir, "7.mp4").delete(); // the album folder is shared by the run's tests
    }

    @Test
    public void theForumShareOpensTheCommunityPageOfTheGame() throws Exception {
        // Forum 77 is stored under key 10, and 77 is the id that shows up in the community address
        // checked below.
        server.state.forums.put("10", 77);
        ActivityController<BlocActivity> page = openSharePage();
        tap(6);
        await(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        Intent community = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), community.getComponent().getClassName());
        // The community page opens inside the user center, with its address carried in the .action
        // extra.
        assertTrue(community.getStringExtra(".action").contains("/web/community/77?"));
    }
}
