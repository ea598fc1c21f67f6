/*
 * Response for a video upload, giving a request id, an upload address, an upload authorization and
 * a video id.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class RecordUpVideoResult extends BaseResponse {

    private String requestId;

    private String uploadAddress;

    private String uploadAuth;

    private String videoId;

    public RecordUpVideoResult() {
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);

        // Unlike the cover response, these keys start with a capital letter, as in RequestId. A
        // lower-case requestId in the JSON is not read and leaves the field null.
        requestId = optString(data, "RequestId", "");
        uploadAddress = optString(data, "UploadAddress", "");
        uploadAuth = optString(data, "UploadAuth", "");
        videoId = optString(data, "VideoId", "");

    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
