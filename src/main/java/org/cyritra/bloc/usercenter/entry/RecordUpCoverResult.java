/*
 * Response for a cover image upload. It gives a request id, an upload address, an upload
 * authorization and an image URL, all read from camel-case keys.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class RecordUpCoverResult extends BaseResponse {

    private String requestId;

    private String uploadAddress;

    private String uploadAuth;
    
    private String imageURL;

    public RecordUpCoverResult() {
    }

    public String getImageURL() {
        return imageURL;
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

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);

        // Keys are case-sensitive. Each field is null when its key is absent and otherwise takes
        // that key's string value.
        requestId = optString(data, "requestId", "");
        uploadAddress = optString(data, "uploadAddress", "");
        uploadAuth = optString(data, "uploadAuth", "");
        imageURL = optString(data, "imageURL", "");
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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
}
