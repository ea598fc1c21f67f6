// Stand-in for Aliyun's object storage (OSS) client, which is not served: it sends an object's bytes
// with an HTTP PUT to <endpoint>/<bucket>/<object> (a part after the first to ...?part=N, which the
// store appends), with the temporary key id and security token in the headers. The endpoint is the
// one the bloc server hands out, whose store keeps the file. A refusal throws an IOException that
// carries the store's error code, such as SecurityTokenExpired.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class OSSClient {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credential;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credential) {
        this.endpoint = endpoint;
        this.credential = credential;
    }

    public void putObject(PutObjectRequest request) throws IOException {
        byte[] data = request.data != null ? request.data : Files.readAllBytes(new File(request.uploadFilePath).toPath());
        String url = endpoint + "/" + request.bucketName + "/" + request.objectKey + (request.part > 0 ? "?part=" + request.part : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "OSS " + credential.accessKeyId);
            connection.setRequestProperty("x-oss-security-token", credential.securityToken);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                InputStream error = connection.getErrorStream();
                byte[] body = new byte[512];
                int n = error == null ? 0 : Math.max(0, error.read(body));
                throw new IOException("HTTP " + code + " " + new String(body, 0, n, "UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
