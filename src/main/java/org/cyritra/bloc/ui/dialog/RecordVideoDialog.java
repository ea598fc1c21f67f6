/*
 * Shows the user's recorded videos in a centred dialog with the fullscreen flag, kept as one
 * shared instance whose records list is rendered by VideoRecordAdapter. Construction sets up the
 * window, binds the views and loads data: cached database rows go into ItemCache first, then the
 * server's first page is requested, and swipe-to-refresh and load-more send further page queries
 * that answer through callback classes. Item taps are routed by upload state to playback, upload
 * start or cancel, comment token checks or a detail activity. show() sizes the window and
 * registers a share broadcast receiver, and dismiss() unregisters it.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.R;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnRecrodVideoItemListener;
import org.cyritra.bloc.interfaces.RecordVideoUploadCallback;
import org.cyritra.bloc.ui.adapter.VideoRecordAdapter;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DialogUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.RecordShareUtil;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VideoUploadManager;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public final class RecordVideoDialog extends Dialog implements View.OnClickListener, OnRecrodVideoItemListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Captured once in the constructor, so the dialog size follows the display metrics at creation
     * time.
     */
    private DisplayMetrics metrics;
    Activity activity;

    /**
     * Created with the looper of the thread that constructs the dialog; showToast posts here when
     * called from any other thread.
     */
    Handler handler = new Handler();
    private RecyclerView recyclerView;
    VideoRecordAdapter adapter;

    /**
     * This same list object is passed to the adapter in bindViews and to ItemCache.replaceMerged
     * in loadData, and every item callback indexes into it by adapter position.
     */
    LinkedList<RecordData> records = new LinkedList<>();
    /**
     * Set by getInstance and cleared by releaseInstance; isDialogShowing reads it.
     */
    private static RecordVideoDialog instance = null;

    private ImageView closeButton;
    private TextView titleView;

    private LinearLayout sortLayout;
    private ImageView sortArrow;
    private TextView sortText;

    SwipeRefreshLayout refreshLayout;
    /**
     * Starts at 1; loadMoreData requests page + 1 and refreshData always requests page 1.
     */
    int page = 1;
    /**
     * Only 1 or 2: the sort button flips between them, showing the hottest label for 1 and the
     * newest label for 2.
     */
    int sortType = 2;
    /**
     * Set to true before a ShareVideoThread starts in playOrDownload; while it is true, further
     * taps on records without a cached cover start no new thread.
     */
    boolean loading = false;

    private ShareReceiver shareReceiver;
    /**
     * Registered with VideoUploadManager under the record's file path when an upload starts.
     */
    private RecordVideoUploadCallback uploadCallback = new RecordVideoUploadListener(this);

    /**
     * Window setup runs inside the constructor, so creating the dialog also binds its views and
     * starts the first data load.
     */
    public RecordVideoDialog(Activity context) {
        super(context, ResUtils.id(context, R.style.bloc_record_dialog));
        metrics = context.getResources().getDisplayMetrics();
        activity = context;
        setupWindow();
    }

    /**
     * The activity argument is used only when no instance exists yet; later calls return the
     * existing dialog, still bound to the activity it was first created with.
     */
    public static RecordVideoDialog getInstance(Activity baseContext) {
        if (instance == null) {
            synchronized (RecordVideoDialog.class) {
                if (instance == null) {
                    instance = new RecordVideoDialog(baseContext);
                }
            }
        }

        return instance;
    }

    /**
     * The local cover path is thumbDir + FileUtils.encrypt(coverUrl) + ".png", and it is stored on
     * the record before the file check. An existing file opens the detail page at once; otherwise
     * a progress dialog and a ShareVideoThread are handed the target file, record and position.
     * Exceptions from the lookup go to the caller.
     */
    private void playOrDownload(int position) throws Exception {
        RecordData record = records.get(position);
        String url = record.getCoverUrl();
        String md5Url = FileUtils.encrypt(url);
        String localFilePath = StoragePaths.dirs.thumbDir + md5Url + ".png";
        record.setCoverPath(localFilePath);
        File f = new File(localFilePath);
        if (f.exists()) {
            startDetailPage(position);
        } else {
            if (!loading) {
                loading = true;
                Dialog dialog = DialogUtils.showProgressDialog(activity, null, activity.getString(ResUtils.id(activity, R.string.bloc_record_loading)));
                ShareVideoThread thread = new ShareVideoThread(this, f, record, position, dialog);
                thread.start();
            }
        }
    }

    /**
     * The token fetch answers through CommentClickCallBack, which receives this dialog and the
     * record.
     */
    private void verifyUser(RecordData record) {
        CommonUtils.fetchToken2(activity, new CommentClickCallBack(this, record));
    }

    /**
     * Only the list position travels in the bundle, under the key "postion" as spelled here, with
     * page code 6 passed to BlocActivity.start.
     */
    final void startDetailPage(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        BlocActivity.start(activity, 6, bundle);
    }

    public static boolean isDialogShowing() {
        return (instance != null && instance.isShowing());
    }

    /**
     * Only the shared caches and the static reference are cleared; nothing here dismisses the
     * dialog or unregisters its receiver.
     */
    public static void releaseInstance() {
        ItemCache.clearAll();
        VideoUploadManager.clearAll();
        RecordShareUtil.clearInstance();
        instance = null;
    }

    /**
     * The order matters: window features before setContentView, views bound after the layout is
     * set, and data loaded only after the adapter exists.
     */
    private void setupWindow() {
        ImageLoader.init(activity.getApplicationContext());
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires requestFeature to run before setContentView, which comes a few lines
        // later.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // A colour of 0 is fully transparent, so only the layout's own background is drawn.
        ColorDrawable drawable = new ColorDrawable(0);
        win.setBackgroundDrawable(drawable);
        this.setCancelable(true);
        // The back key closes the dialog, but taps outside the window do not.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(ResUtils.id(this.activity, R.layout.bloc_record_dialog_video));
        bindViews();
        loadData();
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.bloc_record_main_close);
        closeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.bloc_record_main_title);
        titleView.setOnLongClickListener(new VersionLongClickListener(this));

        sortLayout = (LinearLayout) findViewById(R.id.bloc_record_main_sort);
        sortLayout.setOnClickListener(this);
        sortText = (TextView) findViewById(R.id.bloc_record_main_sort_tex);
        sortArrow = (ImageView) findViewById(R.id.bloc_record_main_sort_arrow);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.bloc_record_main_swipeLayout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.bloc_record_main_recyclerview);
        // Turning off change animations stops rows from cross-fading when notifyItemChanged
        // updates a single record.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoRecordAdapter(records);
        adapter.setOnLoadMoreListener(this);
        adapter.setListener(this);
        // Load-more starts disabled; refreshData disables it again each time page 1 reloads.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, ResUtils.id(activity, R.drawable.bloc_record_video_list_divider)));
    }

    /**
     * The cached list is shown first: local database rows become the primary list, then they are
     * merged by sortType. The server query for the first page runs afterwards and answers through
     * LoadListCallBack.
     */
    private void loadData() {
        Logger.debug("RecordVideoDialog", "initData");
        String key = CommonUtils.getUserKey(activity);
        ItemCache cache = ItemCache.getInstance();
        cache.replaceMerged(key, records);

        // Local rows for this user key are copied into a new LinkedList and stored as the primary
        // list before merging by the current sortType.
        ArrayList<RecordData> items = RecordDataHelper.getInstance(activity).queryRecordsByKey(key, 0);
        LinkedList<RecordData> list = new LinkedList<>();
        list.addAll(items);
        cache.setPrimary(key, list);
        cache.mergeLists(key, sortType);

        VideoUploadManager manager = VideoUploadManager.getInstance(activity);
        // The first server page uses the current page value, 1 at construction, with 20 items per
        // page.
        manager.queryRecords(page, 20, sortType, new LoadListCallBack(this, key));
        // Record cleanup runs on its own thread so database work stays off the UI thread.
        startBackgroundLoad();
    }

    private void refreshData() {
        Logger.debug("RecordVideoDialog", "refreshData");
        adapter.setEnableLoadMore(false);
        final String key = CommonUtils.getUserKey(activity);
        // A refresh always asks for page 1 with the current sortType, whatever page has been
        // reached.
        VideoUploadManager.getInstance(activity).queryRecords(1, 20, sortType, new RefreshListCallBack(this, key));
    }

    private void loadMoreData() {
        Logger.debug("RecordVideoDialog", "loadMoreData");
        // Swipe-to-refresh is disabled while a next page loads, just as refreshData disables
        // load-more, so the two queries are kept from running together.
        refreshLayout.setEnabled(false);

        final String key = CommonUtils.getUserKey(activity);
        // The page field is not advanced here; only page + 1 is requested.
        VideoUploadManager.getInstance(activity).queryRecords(page + 1, 20, sortType, new LoadMoreCallBack(this, key));
    }

    private void startBackgroundLoad() {
        Thread thread = new Thread(new CleanupRecordsRunnable(this));
        thread.start();
    }

    /**
     * A pending load-more indicator is finished first, and a refresh starts only when none is
     * running, so repeated calls send no duplicate page-1 queries.
     */
    public void autoRefresh() {
        Logger.debug("RecordVideoDialog", "autoRefresh");
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            refreshData();
        }
    }

    protected void showToast(String text) {
        // Toasts are shown directly on the main looper; calls from other threads go through the
        // handler as a ToastRunnable.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new ToastRunnable(this, text));
        }
    }

    /**
     * Uses 70% of the longer screen side, so the result is the same in both orientations:
     * 1920x1080 gives 1920 * 0.7 = 1344.
     */
    public int getDialogWidth() {
        int displayWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        return (int) ((float) displayWidth * 0.7);
    }

    /**
     * Uses 70% of the shorter screen side: 1080 * 0.7 = 756 for a 1920x1080 screen.
     */
    public int getDialogHeight() {
        int displayHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        return (int) ((float) displayHeight * 0.7);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
        if (shareReceiver != null) {
            activity.unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    // Resolves the id through ResUtils and tags the view with the requested id
    @Override
    public View findViewById(int id) {
        int resolvedId = ResUtils.id(activity, id);
        View view = super.findViewById(resolvedId);
        view.setTag(resolvedId, Integer.valueOf(id));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views were looked up by resolved ids, so clicks are matched against ResUtils-resolved
        // ids as well.
        if (v.getId() == ResUtils.id(activity, R.id.bloc_record_main_close)) {
            dismiss();
        } else if (v.getId() == ResUtils.id(activity, R.id.bloc_record_main_sort)) {
            // Flips the value, for example 2 becomes 1, and the label and arrow below follow the
            // new value.
            sortType = (sortType == 1) ? 2 : 1;
            if (sortType == 1) {
                sortText.setText(ResUtils.id(activity, R.string.bloc_record_hottest));
                sortArrow.setImageResource(ResUtils.id(activity, R.drawable.bloc_record_arrow_hottest));
            } else {
                sortText.setText(ResUtils.id(activity, R.string.bloc_record_newest));
                sortArrow.setImageResource(ResUtils.id(activity, R.drawable.bloc_record_arrow_newest));
            }
            String key = CommonUtils.getUserKey(activity);
            // The cache is merged and sorted for the new order, the whole list is redrawn because
            // every row can move, and the list scrolls back to the top.
            ItemCache.getInstance().mergeLists(key, sortType);
            ItemCache.getInstance().sortItems(key, sortType);
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCommentClick(int position) {
        // Opening comments first goes through the token fetch in verifyUser.
        RecordData record = records.get(position);
        verifyUser(record);
    }

    @Override
    public void onDeleteClick(int position) {
        // The notice dialog gets the row position, and the confirm listener gets the user key for
        // this account.
        RecordNoticeDialog dialog = new RecordNoticeDialog(activity, position);
        String key = CommonUtils.getUserKey(activity);
        dialog.setListener(new DeleteConfirmListener(this, key));
        dialog.show();
    }

    @Override
    public void onEditClick(int position) {
        RenameRecordDialog dialog = new RenameRecordDialog(activity, position);
        dialog.setListener(new ItemChangedListener(this));
        dialog.show();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    public void onPlayClick(int position) {
        RecordData record = records.get(position);
        // For state 2 with no local file path, another database row with the same video id is
        // checked; if its file exists, its file and cover paths are copied onto this record and
        // played, and otherwise the token flow runs. Other states play the local file or show a
        // not-found toast.
        if (record.getUploadState() == 2) {
            if (NumberStringUtils.isBlank(record.getFilePath())) {
                RecordData anotherRecord = RecordDataHelper.getInstance(activity).queryRecordByVideoId(record.getVideoId());
                if (anotherRecord == null || NumberStringUtils.isBlank(anotherRecord.getFilePath()) || !FileUtils.isFile(anotherRecord.getFilePath())) {
                    verifyUser(record);
                } else {
                    record.setFilePath(anotherRecord.getFilePath());
                    record.setCoverPath(anotherRecord.getCoverPath());
                    FileUtils.playVideo(activity, record.getFilePath());
                }
            } else {
                FileUtils.playVideo(activity, record.getFilePath());
            }
        } else {
            String localPath = record.getFilePath();
            if (!FileUtils.isFile(localPath)) {
                Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_record_file_no_exist), Toast.LENGTH_SHORT).show();
            } else {
                FileUtils.playVideo(activity, localPath);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onUploadClick(int position) {
        RecordData record = records.get(position);
        // State 0 starts an upload, but only when VideoUploadManager reports no pending task, so
        // one upload runs at a time. The callback is registered before uploadVideo so it is in
        // place for that upload, and hide() keeps the instance and its receiver alive.
        if (record.getUploadState() == 0) {
            int runningCount = VideoUploadManager.getInstance(activity).getPendingCount();
            if (runningCount >= 1) {
                Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_record_upload_singletask_limit), Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug("RecordVideoDialog", "start upload...");
                UploadRecordDialog dialog = new UploadRecordDialog(activity, record);
                dialog.show();
                VideoUploadManager.getInstance(activity).addUploadCallback(record.getFilePath(), uploadCallback);
                VideoUploadManager.getInstance(activity).uploadVideo(record);
                this.hide();
            }
        } else if (record.getUploadState() == 1) {
            // State 1 cancels the upload, asks the server for the record state when a video id
            // exists, then resets the server-side fields to their state-0 values, saves the record
            // and redraws only this row.
            VideoUploadManager.getInstance(activity).cancelUpload(record.getFilePath());
            if (!NumberStringUtils.isBlank(record.getVideoId())) {
                VideoUploadManager.getInstance(activity).requestRecordState(record.getVideoId(), (CallBack) null);
            }

            record.setUploadState(0);
            record.setCommentCount(0);
            record.setUpdateTime(0L);
            record.setCoverUrl("");
            record.setVideoId("");

            RecordDataHelper.getInstance(activity).updateRecord(record);
            adapter.notifyItemChanged(position);
        } else if (record.getUploadState() == 2) {
            // State 2 takes missing paths from the database row with the same video id. If the
            // cover is still blank or its file is missing, playOrDownload recomputes the path from
            // the cover URL; its exceptions are only printed, so the tap then does nothing more.
            if (NumberStringUtils.isBlank(record.getCoverPath())) {
                RecordData anoRecode = RecordDataHelper.getInstance(activity).queryRecordByVideoId(record.getVideoId());
                if (anoRecode != null) {
                    record.setFilePath(anoRecode.getFilePath());
                    record.setCoverPath(anoRecode.getCoverPath());
                }
            }

            if (NumberStringUtils.isBlank(record.getCoverPath()) || !FileUtils.isFile(record.getCoverPath())) {
                try {
                    playOrDownload(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startDetailPage(position);
            }
        }
    }

    @Override
    public void show() {
        // Each show resizes the window, redraws the list to pick up changes made while hidden, and
        // registers the share receiver only if none is held.
        super.show();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.getWindow().setLayout(getDialogWidth(), getDialogHeight());
        adapter.notifyDataSetChanged();
        if (shareReceiver == null) {
            shareReceiver = new ShareReceiver();
            IntentFilter intentFilter = new IntentFilter("org.cyritra.share.hero");
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later the receiver is registered as not exported, so broadcasts
                // from other apps cannot reach it.
                activity.registerReceiver(shareReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(shareReceiver, intentFilter);
            }
        }
    }

    /**
     * Forwards the share broadcast to RecordShareUtil as an activity result with request code
     * 20100 and result code -1, the value of Activity.RESULT_OK.
     */
    private class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("org.cyritra.share.hero")) {
                    RecordShareUtil.getInstance().onActivityResult(20100, -1, intent);
                }
            }
        }
    }
}
