/*
 * Samples request timings into an in-memory list, taking at most one sample per three-minute
 * window, and hands each full batch of ten to a background thread pool that posts it as JSON to
 * the report server named by mConfig. A batch whose post fails, or whose reply body is not exactly
 * "0", is queued in mFailData, and each later collectData call while that queue is non-empty
 * starts a retry task. destroy saves the pending samples to shared preferences as one JSON string.
 * The next constructor moves that string into mFailData and blanks the stored key, so the saved
 * data is resent on the first collectData call.
 */
package com.prinodor.sdk.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.collect.bean.BodyInfo;
import com.prinodor.sdk.collect.bean.NetInfo;
import com.prinodor.sdk.config.SdkConfig;
import com.prinodor.sdk.http.YayaHttp;
import com.prinodor.sdk.util.JsonUtil;
import com.prinodor.sdk.util.NetworkUtil;
import com.prinodor.sdk.util.TelephonyUtil;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络状态收集实现
 */

public class NetStateCollect implements INetStateCollect {
    private static final String TAG = "NetStateCollect";
    //数据收集间隔
    public static final long COLLECT_INTERVAL_TIME = 3 * 60 * 1000;
    //数据收集时间
    private long mCollectTime;
    //网络信息集合
    private ArrayList<NetInfo> mNetInfos;
    //Context对象
    private Context mContext;

    //线程池
    private Executor mExecutor = Executors.newCachedThreadPool();

    //appid
    private String mAppId;
    //发送失败数据集合
    private ArrayList<String> mFailData;

    /**
     * Supplies the report server URL that both upload tasks post to.
     */
    private SdkConfig mConfig;

    //preference
    private SharedPreferences mPreferences;
    /**
     * destroy writes unsent samples under this key, and getNotUploadData reads it and blanks it.
     */
    private static final String KEY_NOT_UPLOAD_DATA = "not_upload";

    public NetStateCollect(Context context, String appId, SdkConfig config) {
        this.mContext = context;
        this.mAppId = appId;
        this.mNetInfos = new ArrayList<NetInfo>();
        this.mFailData = new ArrayList<>();
        this.mConfig = config;
        mPreferences = context.getSharedPreferences("net_state", Context.MODE_PRIVATE);
        // Must run after mPreferences and mFailData are assigned, because it reads the one and
        // appends to the other.
        getNotUploadData();
    }

    /**
     * 获取未上传的网络信息数据
     */
    private void getNotUploadData() {
        String result = mPreferences.getString(KEY_NOT_UPLOAD_DATA, null);
        // An empty string counts as nothing stored, because the value is blanked with "" rather
        // than removed.
        if (result != null && result.length() > 0) {
            mFailData.add(result);
            // commit writes synchronously, so the blanked value is on disk before the constructor
            // returns and the same data is not loaded twice.
            mPreferences.edit().putString(KEY_NOT_UPLOAD_DATA, "").commit();
        }
    }

    @Override
    public void collectData(String url, long dataTime) {
        // mCollectTime starts at 0, so the first call always samples. A sample at t=1000 sets
        // mCollectTime to 181000, and calls before that add no sample.
        if (System.currentTimeMillis() >= mCollectTime) {
            NetInfo netInfo = new NetInfo();
            netInfo.setServerIp(url);
            netInfo.setElapsedTime((int) dataTime);
            netInfo.setDataTime(System.currentTimeMillis());
            netInfo.setIp(NetworkUtil.getLocalIpAddress());
            netInfo.setNetwork(NetworkUtil.getNetworkType(mContext));
            netInfo.setOperator(NetworkUtil.getOpreator(mContext));
            mNetInfos.add(netInfo);
            // Batch size is ten samples, so with one sample per window a batch covers at least 27
            // minutes of calls.
            if (mNetInfos.size() >= 10) {
                BodyInfo bodyInfo = new BodyInfo();
                bodyInfo.setAppid(mAppId);
                bodyInfo.setOsType("android");
                bodyInfo.setOsVendor(TelephonyUtil.getManufacturer());
                bodyInfo.setOsVersion("Android" + Build.VERSION.RELEASE);
                bodyInfo.setOsRelease(Build.MODEL);
                // The copy lets mNetInfos be cleared below while the pool thread still serializes
                // its own list.
                ArrayList<NetInfo> infos = new ArrayList<NetInfo>();
                infos.addAll(mNetInfos);
                bodyInfo.setNetworkInfo(infos);
                uploadNetStateData(bodyInfo);
                mNetInfos.clear();
            }
            // The window restarts only when a sample was taken, not on every call.
            mCollectTime = System.currentTimeMillis() + COLLECT_INTERVAL_TIME;
        }

        // Runs even inside the sampling window, so a retry can start on any call while failures
        // are queued.
        if (mFailData.size() > 0) {
            reUploadNetStateData();
        }
    }

    /**
     * 上传信息
     */
    private void uploadNetStateData(BodyInfo bodyInfo) {
        mExecutor.execute(new UploadNetStateTask(bodyInfo));
    }

    /**
     * 重新上传失败数据
     */
    private void reUploadNetStateData() {
        mExecutor.execute(new ReUploadFailData());
    }

    @Override
    public void destroy() {
        // Only mNetInfos is saved, and it replaces any value already stored. Entries still in
        // mFailData are not written.
        if (mNetInfos.size() > 0) {
            BodyInfo bodyInfo = new BodyInfo();
            bodyInfo.setAppid(mAppId);
            bodyInfo.setOsType("android");
            bodyInfo.setOsVendor(TelephonyUtil.getManufacturer());
            // The version and model here come from TelephonyUtil, while collectData uses Build
            // fields and the "Android" prefix with no space.
            bodyInfo.setOsVersion("android " + TelephonyUtil.getTelephonyVersion());
            bodyInfo.setOsRelease(TelephonyUtil.getTelephonyModel());
            bodyInfo.setNetworkInfo(mNetInfos);
            String result = JsonUtil.toJson(bodyInfo);
            // If serialization returns null, nothing is stored and the pending samples are not
            // kept.
            if (result != null) {
                mPreferences.edit().putString(KEY_NOT_UPLOAD_DATA, result).commit();
            }
        }
    }

    /**
     * 上传网络状况信息
     */
    public class UploadNetStateTask implements Runnable {

        private BodyInfo mBodyInfo;

        public UploadNetStateTask(BodyInfo bodyInfo) {
            this.mBodyInfo = bodyInfo;
        }

        @Override
        public void run() {
            // The JSON is kept in a local so that the same string can be queued in mFailData if
            // the upload does not succeed.
            String result = JsonUtil.toJson(mBodyInfo);
            OkHttpClient okHttpClient = YayaHttp.getInstance().getNetOkHttp();
            Response response = null;
            MediaType mediaType = MediaType.parse("application/java-achive");
            RequestBody requestBody = RequestBody.create(mediaType, result);

            Request request = new Request.Builder().url(mConfig.getNetStateReportServer()).post(requestBody).build();
            Call okHttpCall = okHttpClient.newCall(request);
            try {
                // execute blocks until the reply arrives, which is why this work runs on a pool
                // thread and not on the caller's thread.
                response = okHttpCall.execute();
            } catch (IOException e) {
                e.printStackTrace();
                MLog.w(TAG, e.getClass().getName() + ":"
                        + e.getMessage());
            }

            if (response != null) {
                MLog.d(TAG, "response:" + response.toString());
            } else {
                MLog.d(TAG, "response is null");
            }

            String responseResult = null;
            if (response != null && response.isSuccessful()) {
                try {
                    responseResult = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    MLog.w(TAG, e.getClass().getName() + ":"
                            + e.getMessage());
                }
            } else {
                MLog.d(TAG, "request fail");
            }

            // The upload succeeds only on a 2xx reply whose body is exactly "0". A network error,
            // a non-2xx status, an unreadable body or any other text queues the JSON for retry.
            if(responseResult == null || !"0".equals(responseResult)) {
                mFailData.add(result);
                MLog.d(TAG, "upload fail");
            }
        }
    }

    /**
     * 重新上传失败的数据
     */
    public class ReUploadFailData implements Runnable {

        @Override
        public void run() {
            // The size is read again on each pass, so entries that upload tasks add while this
            // loop runs are also sent.
            for (int i = 0; i < mFailData.size(); i++) {
                OkHttpClient okHttpClient = YayaHttp.getInstance().getNetOkHttp();
                MediaType mediaType = MediaType.parse("application/java-achive");
                RequestBody requestBody = RequestBody.create(mediaType, mFailData.get(i));

                Request request = new Request.Builder().url(mConfig.getNetStateReportServer()).post(requestBody).build();
                Call okHttpCall = okHttpClient.newCall(request);
                try {
                    // The reply is not examined here, and the entry is dropped below whatever the
                    // outcome.
                    okHttpCall.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (i < mFailData.size()) {
                    // Removing slot i shifts the next entry into it, and i-- cancels the loop's
                    // i++ so that entry is not skipped.
                    mFailData.remove(i--);
                }
            }
        }
    }
}
