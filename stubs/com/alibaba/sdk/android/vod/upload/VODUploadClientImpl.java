// Stand-in for Aliyun's VOD upload client, which is not served: on a thread of its own it uploads
// the files added, one after another, through the OSS client stand-in to the storage of each file's
// upload address (Base64 JSON {Endpoint, Bucket, FileName}) with its upload auth (Base64 JSON
// {AccessKeyId, AccessKeySecret, SecurityToken}), both set by the callback when the file starts. It
// sends a file in four parts and reports progress, then success or failure. When the store refuses
// an expired token it tells the callback and waits for resumeWithAuth to go on with a new auth.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class VODUploadClientImpl implements VODUploadClient {
    private static final int PARTS = 4;
    private final Context context;
    private final List<UploadFileInfo> files = new CopyOnWriteArrayList<>();
    private final SynchronousQueue<String> freshAuth = new SynchronousQueue<>();
    private VODUploadCallback callback;
    private Thread worker;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public List<UploadFileInfo> listFiles() {
        return files;
    }

    @Override
    public void cancelFile(int index) {
        files.get(index).status = UploadFileInfo.CANCELED;
    }

    @Override
    public void deleteFile(int index) {
        files.remove(index);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.uploadAuth = uploadAuth;
        info.uploadAddress = uploadAddress;
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        freshAuth.offer(uploadAuth);
    }

    @Override
    public synchronized void start() {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this::uploadAll, "vod-upload");
            worker.start();
        }
    }

    private void uploadAll() {
        for (UploadFileInfo info : files) {
            if (info.status != UploadFileInfo.INIT) {
                continue;
            }
            info.status = UploadFileInfo.UPLOADING;
            callback.onUploadStarted(info);
            try {
                if (upload(info)) {
                    info.status = UploadFileInfo.SUCCESS;
                    callback.onUploadSucceed(info);
                }
            } catch (Exception e) {
                info.status = UploadFileInfo.FAILURE;
                callback.onUploadFailed(info, "UploadFailed", e.getMessage());
            }
        }
    }

    /**
     * False when the file was cancelled on the way.
     */
    private boolean upload(UploadFileInfo info) throws Exception {
        JSONObject address = decode(info.uploadAddress);
        byte[] data = Files.readAllBytes(new File(info.getFilePath()).toPath());
        for (int part = 0; part < PARTS; ) {
            if (info.status == UploadFileInfo.CANCELED) {
                return false;
            }
            JSONObject auth = decode(info.uploadAuth);
            OSSClient oss = new OSSClient(context, address.getString("Endpoint"), new OSSStsTokenCredentialProvider(
                    auth.optString("AccessKeyId"), auth.optString("AccessKeySecret"), auth.optString("SecurityToken")));
            int from = data.length * part / PARTS;
            int to = data.length * (part + 1) / PARTS;
            try {
                oss.putObject(new PutObjectRequest(address.getString("Bucket"), address.getString("FileName"),
                        Arrays.copyOfRange(data, from, to), part));
            } catch (IOException e) {
                if (!String.valueOf(e.getMessage()).contains("SecurityTokenExpired")) {
                    throw e;
                }
                callback.onUploadTokenExpired();
                info.uploadAuth = freshAuth.poll(30, TimeUnit.SECONDS);
                if (info.uploadAuth == null) {
                    throw new IOException("no new upload auth");
                }
                continue;
            }
            callback.onUploadProgress(info, to, data.length);
            part++;
        }
        return true;
    }

    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }
}
