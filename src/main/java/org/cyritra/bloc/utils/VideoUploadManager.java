/*
 * Coordinates recorded-video uploads. uploadVideo registers a record as pending under its file
 * path, tells that path's listeners the upload started and fails fast when there is no network.
 * Otherwise it hands the rest of the work to a CoverUploadCallBack through
 * CommonUtils.fetchToken2. Listeners are kept per local id and told of progress, failure or
 * success, and both failure and success drop the record from pendingRecords. The other request
 * methods either pass a matching callback class to fetchToken2, or sign the data with a timestamp
 * and start a task through executeTask. Most state is static and shared across the process;
 * clearAll empties it and drops the singleton so the next getInstance rebuilds the upload client.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.RecordVideoUploadCallback;
import org.cyritra.bloc.usercenter.entry.RecordInitResult;
import org.cyritra.bloc.usercenter.entry.RecordPostResult;
import org.cyritra.bloc.usercenter.entry.RecordUpVideoResult;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.NetworkUtil2;

public class VideoUploadManager {

    /**
     * 阿里云视频上传控制器
     */
    static VODUploadClient uploadClient;
    private static VideoUploadManager instance;

    /**
     * 后台任务列表
     */
    static final ArrayList<AsyncTask> tasks = new ArrayList<>();
    /**
     * Tasks started by executeNamedTask, keyed by name; a second task under the same name replaces
     * the first entry without cancelling it, and cancelUpload looks tasks up by local id.
     */
    private static final HashMap<String, AsyncTask> namedTasks = new HashMap<>();

    static final HashMap<String, RecordUpVideoResult> upVideoResults = new HashMap<>();
    /**
     * Listener lists keyed by local id, which uploadVideo sets to the record's file path;
     * removeUploadCallback drops a key once its list is empty.
     */
    private static final HashMap<String, ArrayList<RecordVideoUploadCallback>> uploadCallbacks = new HashMap<>();
    /**
     * Records whose upload has started and not yet failed, succeeded or been cancelled, keyed by
     * file path; getPendingCount reports its size.
     */
    static final HashMap<String, RecordData> pendingRecords = new HashMap<>();

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * initUploadClient passes it to init.
     */
    private VODUploadCallback uploadCallback = new AliCloudUploadCallback(this);
    Context context;

    private VideoUploadManager(Context context) {
        this.context = context;
        initUploadClient(context);
    }

    /**
     * The singleton is built on the application context, so it does not hold on to an activity.
     */
    public static VideoUploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                instance = new VideoUploadManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    private void notifyStart(String localId, RecordData recordData) {
        ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
        if (uploadCallbackList != null) {
            for (RecordVideoUploadCallback uploadCallback : uploadCallbackList) {
                uploadCallback.onUploadStart(recordData);
            }
        }
    }

    void notifyProgress(String localId, RecordData recordData, long uploadSize, long totalSize) {
        ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
        if (uploadCallbackList != null) {
            for (RecordVideoUploadCallback uploadCallback : uploadCallbackList) {
                uploadCallback.onUploadProgress(recordData, uploadSize, totalSize);
            }
        }
    }

    void notifyFailed(String localId, RecordData recordData, String reason) {
        ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
        if (uploadCallbackList != null) {
            // A copy, as a callback may remove itself while it is told.
            for (RecordVideoUploadCallback uploadCallback : new ArrayList<>(uploadCallbackList)) {
                uploadCallback.onUploadFailed(recordData, reason);
            }
        }
        pendingRecords.remove(localId);
    }

    /**
     * 取消所有上传
     */
    public static void clearAll() {
        // Drops both the upload client and the connection holder, so the next getInstance and
        // getClientHolder build new ones.
        try {
            upVideoResults.clear();
            pendingRecords.clear();
            uploadCallbacks.clear();
            uploadClient = null;
            clientHolder = null;
            synchronized (namedTasks) {
                // Each named and listed task is cancelled with interruption before its collection
                // is cleared.
                for (String id : namedTasks.keySet()) {
                    namedTasks.get(id).cancel(true);
                }
            }
            namedTasks.clear();
            synchronized (tasks) {
                for (AsyncTask task : tasks) {
                    task.cancel(true);
                }
            }
            tasks.clear();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        instance = null;
    }

    void notifySuccess(String localId, RecordData recordData) {
        ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
        if (uploadCallbackList != null) {
            // A copy, as a callback may remove itself while it is told.
            for (RecordVideoUploadCallback uploadCallback : new ArrayList<>(uploadCallbackList)) {
                uploadCallback.onUploadSuccess(recordData);
            }
        }
        pendingRecords.remove(localId);
    }

    /**
     * Builds upload metadata from the record's title and cover URL with fixed settings: category
     * 0, processing on, no watermark and priority 7.
     */
    static VodInfo buildVodInfo(RecordData recordData) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(recordData.getTitle());
        vodInfo.setCateId(0);
        vodInfo.setIsProcess(true);
        vodInfo.setCoverUrl(recordData.getCoverUrl());
        vodInfo.setIsShowWaterMark(false);
        vodInfo.setPriority(7);
        return vodInfo;
    }

    private static ConnectionUtil clientHolder;

    /**
     * Creates one ConnectionUtil on the application context on first use and shares it until
     * clearAll.
     */
    static ConnectionUtil getClientHolder(Context context) {
        if (clientHolder == null) {
            synchronized (VideoUploadManager.class) {
                clientHolder = new ConnectionUtil(context.getApplicationContext());
            }
        }
        return clientHolder;
    }

    private void initUploadClient(Context context) {
        uploadClient = new VODUploadClientImpl(context);
        uploadClient.init(uploadCallback);
    }

    public int getPendingCount() {
        return pendingRecords.size();
    }

    /**
     * Passes to CommonUtils.fetchToken2 a VideoListCallBack that carries the paging arguments and
     * the caller's callback.
     */
    public void queryRecords(int pageSize, int pageNumber, int subType, CallBack<LinkedList<RecordData>> callback) {
        CommonUtils.fetchToken2(context, new VideoListCallBack(this, callback, pageSize, pageNumber, subType));
    }

    public void requestUploadAuth(int sgIdOffset, String sFid, CallBack<Integer> callback, String data) {
        // The data and timestamp are signed as name/value pairs, data first, and the task receives
        // the same timestamp that was signed.
        String timestamp = CacheUtil.getTimestamp();
        String signature = CommonUtils.signPairs(true, new String[]{"data", data, "timestamp", timestamp});
        DeletePostTask postTask = new DeletePostTask(this, data, signature, timestamp, sgIdOffset, sFid, callback);
        executeTask(postTask);
    }

    public void queryRecordStatus(int sgIdOffset, CallBack<Integer> callback) {
        FetchFidTask fidTask = new FetchFidTask(this, sgIdOffset, callback);
        executeTask(fidTask);
    }

    /**
     * From API 11 the task runs on the shared thread-pool executor, so it runs in parallel with
     * other AsyncTasks; before that, execute() is used.
     */
    public <T> void executeTask(AsyncTask<T, ?, ?> task, T... param) {
        tasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        } else {
            task.execute(param);
        }
    }

    public void requestPostRecord(String fid, int status, String key, String pid, CallBack<RecordPostResult> callback, String data) {
        String timestamp = CacheUtil.getTimestamp();
        String signature = CommonUtils.signPairs(true, new String[]{"data", data, "timestamp", timestamp});
        SilentPostTask postTask = new SilentPostTask(this, fid, status, key, pid, data, signature, timestamp, callback);
        executeTask(postTask);
    }

    public void requestRecordInfo(String lId, int status, CallBack<Integer> callback) {
        CommonUtils.fetchToken2(context, new UploadStateCallBack(this, callback, lId, status));
    }

    public void requestVideoList(String tId, long hashCode, int status, int seconds, CallBack<Integer> callback) {
        CommonUtils.fetchToken2(context, new ShareStateCallBack(this, callback, tId, hashCode, status, seconds));
    }

    /**
     * Works like executeTask but tracks the task under a name in namedTasks instead of the tasks
     * list.
     */
    public <T> void executeNamedTask(String name, AsyncTask<T, ?, ?> task, T... param) {
        namedTasks.put(name, task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        } else {
            task.execute(param);
        }
    }

    public void requestRecordUpdate(String dfileId, String title, String tid, CallBack<Integer> callback) {
        CommonUtils.fetchToken2(context, new VideoEditCallBack(this, callback, dfileId, title, tid));
    }

    public void requestUploadToken(String lId, CallBack<String> callback) {
        CommonUtils.fetchToken2(context, new RefreshAuthCallBack(this, callback, lId));
    }

    /**
     * Appends without a duplicate check, so adding the same listener twice makes it get each event
     * twice.
     */
    public void addUploadCallback(String localId, RecordVideoUploadCallback uploadCallback) {
        ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
        if (uploadCallbackList == null) {
            uploadCallbackList = new ArrayList<>();
            uploadCallbackList.add(uploadCallback);
            uploadCallbacks.put(localId, uploadCallbackList);
        } else {
            uploadCallbackList.add(uploadCallback);
        }
    }

    public void uploadVideo(RecordData recordData) {
        // The file path is the local id, so listeners must be registered under that path before
        // this call to see onUploadStart.
        pendingRecords.put(recordData.getFilePath(), recordData);
        notifyStart(recordData.getFilePath(), recordData);
        // 判断网络情况
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            String msg = context.getResources().getString(ResUtils.id(context, R.string.bloc_record_check_netword));
            notifyFailed(recordData.getFilePath(), recordData, msg);
            return;
        }
        // 网络已连接上，可以进行上传处理
        CommonUtils.fetchToken2(context, new CoverUploadCallBack(this, recordData));
    }

    public void initRecord(CallBack<RecordInitResult> callback) {
        CommonUtils.fetchToken2(context, new RecordInitCallBack(this, callback));
    }

    /**
     * Removes the listeners first so they get no further notifications, then cancels the named
     * task and the client's queued file; returns false only when something threw.
     */
    public boolean cancelUpload(String localId) {
        boolean done = true;
        try {
            uploadCallbacks.remove(localId);
            pendingRecords.remove(localId);
            synchronized (namedTasks) {
                AsyncTask task = namedTasks.get(localId);
                if (task != null) {
                    task.cancel(true);
                    namedTasks.remove(localId);
                }
            }
            List<UploadFileInfo> infos = uploadClient.listFiles();
            int index = -1;
            // Client files are matched by file path, only the first match is cancelled and
            // deleted, and a path not in the list is skipped.
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getFilePath().equals(localId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                uploadClient.cancelFile(index);
                uploadClient.deleteFile(index);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            done = false;
        }
        return done;
    }

    public void requestRecordState(String sID, CallBack<Integer> callback) {
        CommonUtils.fetchToken2(context, new VideoDeleteCallBack(this, callback, sID));
    }

    /**
     * Removes by equals, and the key goes once the list is empty, so the notify methods skip that
     * id.
     */
    public void removeUploadCallback(String localId, RecordVideoUploadCallback uploadCallback) {
        try {
            ArrayList<RecordVideoUploadCallback> uploadCallbackList = uploadCallbacks.get(localId);
            if (uploadCallbackList != null) {
                uploadCallbackList.remove(uploadCallback);
                if (uploadCallbackList.size() == 0) {
                    uploadCallbacks.remove(localId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike cancelUpload, this keeps the listeners and the pending record, only forgets the named
     * task without cancelling it, and deletes the client file without cancelling it first.
     */
    public boolean deleteUpload(String localId) {
        boolean done = true;
        try {
            namedTasks.remove(localId);
            List<UploadFileInfo> infos = uploadClient.listFiles();
            int index = -1;
            for (int i = 0; i < infos.size(); i++) {
                UploadFileInfo uploadFileInfo = infos.get(i);
                if (uploadFileInfo.getFilePath().equals(localId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                uploadClient.deleteFile(index);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            done = false;
        }
        return done;
    }
}
