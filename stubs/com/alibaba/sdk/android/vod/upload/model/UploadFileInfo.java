// Stand-in for Aliyun's VOD upload file entry: a file in the upload client's list, with its upload
// auth and address once the callback has set them (see VODUploadClientImpl).
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    public static final int INIT = 0, UPLOADING = 1, SUCCESS = 2, FAILURE = 3, CANCELED = 4;
    public volatile int status = INIT;
    public volatile String uploadAuth;
    public volatile String uploadAddress;
    private final String filePath;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
