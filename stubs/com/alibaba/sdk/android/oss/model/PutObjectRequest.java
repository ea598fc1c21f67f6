// Stand-in for Aliyun OSS's upload request: a local file, or one part of a file's bytes, to a bucket
// under an object name.
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadFilePath;
    public final byte[] data;
    public final int part;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this(bucketName, objectKey, uploadFilePath, null, 0);
    }

    public PutObjectRequest(String bucketName, String objectKey, byte[] data, int part) {
        this(bucketName, objectKey, null, data, part);
    }

    private PutObjectRequest(String bucketName, String objectKey, String uploadFilePath, byte[] data, int part) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.data = data;
        this.part = part;
    }
}
