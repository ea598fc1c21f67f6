/*
 * Runs the background upload for one record. It checks that the video file exists and still
 * matches its stored MD5, creates a cover thumbnail if one is missing, puts the cover to object
 * storage with server-issued credentials, then registers the video with the server. Each step
 * returns a message string on failure and leaves it null on success. onPostExecute treats a blank
 * message as the signal to add the file to the manager's upload client and start it. Any failure
 * goes to notifyFailed.
 */
package org.cyritra.bloc.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import org.cyritra.bloc.R;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.RecordUpCoverResult;
import org.cyritra.bloc.usercenter.entry.RecordUpVideoResult;
import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONObject;

class VideoUploadTask extends AsyncTask<Object, Void, String> {

    final CoverUploadCallBack parent;
    final String accessToken;

    VideoUploadTask(CoverUploadCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected String doInBackground(Object... params) {
        File videoFile = new File(parent.record.getFilePath());

        String message = null;
        if (!videoFile.exists()) {
            message = parent.owner.context.getResources().getString(
                    ResUtils.id(parent.owner.context, R.string.bloc_record_file_no_exist));
            return message;
        }

        // A hash that differs from the one stored on the record means the file changed since that
        // MD5 was saved, so the upload stops with that message.
        String fileMd5 = FileUtils.getFileMd5(videoFile);
        if (!fileMd5.equals(parent.record.getMd5())) {
            message = parent.owner.context.getResources().getString(
                    ResUtils.id(parent.owner.context, R.string.bloc_record_file_change));
            return message;
        }

        File coverFile = new File(parent.record.getCoverPath());
        // A missing cover is rebuilt as a 640x480 MINI_KIND thumbnail from the video and saved at
        // the record's cover path, so the cover upload below has a file to send.
        if(!coverFile.exists()) {
            Bitmap bm = ImageUtils.createVideoThumbnail(parent.record.getFilePath(), 640, 480, MediaStore.Images.Thumbnails.MINI_KIND);
            FileUtils.saveBitmap(parent.record.getCoverPath(), bm);
        }

        RecordUpCoverResult upCoverResult = VideoUploadManager.getClientHolder(parent.owner.context).post(
                RecordUpCoverResult.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_UPLOAD_COVER.getFullUrl(),
                1,
                "access_token", accessToken,
                "imageExt", FileUtils.getFileExtension(parent.record.getCoverPath()));
        // A null response, or one with a blank message, yields the generic failure string. The
        // non-blank message of an unsuccessful response is returned as is.
        if (upCoverResult == null || NumberStringUtils.isBlank(upCoverResult.getMsg())) {
            message = parent.owner.context.getResources().getString(
                    ResUtils.id(parent.owner.context, R.string.bloc_record_upload_fail));
            return message;
        }
        if (!upCoverResult.isSuccess()) {
            message = upCoverResult.getMsg();
            return message;
        }
        Logger.log("AliCloudUtils", "Get cover url success");
        // The record keeps the cover URL, but the video request below reads it directly from
        // upCoverResult.
        parent.record.setCoverUrl(upCoverResult.getImageURL());

        try {
            // uploadAuth and uploadAddress are Base64 text holding JSON. The first gives the
            // temporary key id, secret and security token; the second gives the endpoint, bucket
            // and object name.
            String uploadAuthEncoded = new String(
                    Base64.decode(upCoverResult.getUploadAuth(), Base64.DEFAULT));
            JSONObject authObject = new JSONObject(uploadAuthEncoded);
            String accessKeyId = authObject.optString("AccessKeyId");
            String accessKeySecret = authObject.optString("AccessKeySecret");
            String securityToken = authObject.optString("SecurityToken");
            String uploadAddressEncoded = new String(
                    Base64.decode(upCoverResult.getUploadAddress(), Base64.DEFAULT));
            JSONObject addressObject = new JSONObject(uploadAddressEncoded);
            String endPoint = addressObject.optString("Endpoint");
            String bucketName = addressObject.optString("Bucket");
            String fileName = addressObject.optString("FileName");

            OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(
                    accessKeyId, accessKeySecret, securityToken);
            // The OSS client is built from token credentials for this single put. Any decoding,
            // JSON or network error lands in the catch below.
            OSSClient oss = new OSSClient(parent.owner.context, endPoint, credential);

            PutObjectRequest put = new PutObjectRequest(bucketName, fileName, parent.record.getCoverPath());
            // putObject blocks until the cover is stored, so video registration starts only after
            // a successful cover upload.
            oss.putObject(put);
            Logger.log("AliCloudUtils", "Cover UploadSuccess");
        } catch (Exception e) {
            e.printStackTrace();
            message = parent.owner.context.getResources().getString(
                    ResUtils.id(parent.owner.context, R.string.bloc_record_upload_fail));
            return message;
        }

        // Registers the video with its title, duration, size, file name, cover URL and the record
        // date in milliseconds. Description and tags are sent empty.
        RecordUpVideoResult upVideoResult = VideoUploadManager.getClientHolder(parent.owner.context).post(
                RecordUpVideoResult.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_UPLOAD_VIDEO.getFullUrl(),
                1,
                "access_token", accessToken,
                "title", parent.record.getTitle(),
                "duration", String.valueOf(parent.record.getDuration()),
                "fileSize", String.valueOf(parent.record.getFileSize()),
                "fileName", parent.record.getFileName(),
                "description", "",
                "coverURL", upCoverResult.getImageURL(),
                "tags", "",
                "creationTime", String.valueOf(parent.record.getDate().getTime()));
        if (upVideoResult == null || NumberStringUtils.isBlank(upVideoResult.getMsg())) {
            message = parent.owner.context.getResources().getString(
                    ResUtils.id(parent.owner.context, R.string.bloc_record_upload_fail));
            return message;
        }
        if (!upVideoResult.isSuccess()) {
            message = upVideoResult.getMsg();
            return message;
        }
        // The result is kept in the manager's static map under the file path, and its video id is
        // written onto the record.
        VideoUploadManager.upVideoResults.put(parent.record.getFilePath(), upVideoResult);
        parent.record.setVideoId(upVideoResult.getVideoId());
        Logger.log("AliCloudUtils", "Get video url success");
        return message;
    }

    @Override
    protected void onPostExecute(String message) {
        // Runs on the main thread; a blank message means every background step succeeded.
        if (NumberStringUtils.isBlank(message)) {
            try {
                Logger.log("AliCloudUtils", "Add file to VODUploadClient");
                // The file is queued under its own path with info built from the record, and then
                // the client is started.
                VideoUploadManager.uploadClient.addFile(parent.record.getFilePath(),
                        VideoUploadManager.buildVodInfo(parent.record));
                VideoUploadManager.uploadClient.start();
            } catch (Throwable t) {
                t.printStackTrace();
                String failMessage = parent.owner.context.getResources().getString(
                        ResUtils.id(parent.owner.context, R.string.bloc_record_upload_fail));
                parent.owner.notifyFailed(parent.record.getFilePath(), parent.record, failMessage);
            }
        } else {
            // Background failures pass their message, either server text or a resource string,
            // straight to notifyFailed.
            parent.owner.notifyFailed(parent.record.getFilePath(), parent.record, message);
        }
    }
}
