/*
 * Response carrying a request id and an upload authorization string.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class RecordUpAuthResult extends BaseResponse {

    private String requestId;

    private String uploadAuth;

    public RecordUpAuthResult() {
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);

        // Both fields are null when their key is absent, because optString passes the empty
        // default only for keys that exist.
        requestId = optString(data, "requestId", "");
        uploadAuth = optString(data, "uploadAuth", "");
    }


    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }


}
