/*
 * Holds one process-wide pair of OkHttp clients, both resolving hosts through the shared
 * TimeoutDns. The network-state client uses 10 s limits and the model-check client uses 5 s
 * limits. getInstance creates the holder lazily, checking for null a second time under the class
 * lock so that concurrent first calls build only one instance.
 */
package com.prinodor.sdk.http;

import com.prinodor.sdk.http.dns.TimeoutDns;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * SDK的HTTP客户端
 */
public class YayaHttp {

    private static YayaHttp sInstance = null;

    private final OkHttpClient mNetOkHttp;

    private final OkHttpClient mModelAdapterOkHttp;

    public static YayaHttp getInstance() {
        if (sInstance == null) {
            synchronized (YayaHttp.class) {
                if (sInstance == null) {
                    sInstance = new YayaHttp();
                }
            }
        }
        return sInstance;
    }

    private YayaHttp() {
        mNetOkHttp = build(10000);
        mModelAdapterOkHttp = build(5000);
    }

    /**
     * Applies the same limit to connect, read and write, so each phase of a request may take up to
     * timeoutMillis.
     */
    private static OkHttpClient build(long timeoutMillis) {
        return new OkHttpClient.Builder()
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .dns(TimeoutDns.Singleton)
                .build();
    }

    /**
     * 网络状态上传
     */
    public OkHttpClient getNetOkHttp() {
        return mNetOkHttp;
    }

    /**
     * 机型适配查询
     */
    public OkHttpClient getModelAdapterOkHttp() {
        return mModelAdapterOkHttp;
    }
}
