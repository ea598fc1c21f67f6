/*
 * Resolves a host name to a list of IP strings by asking an HTTP DNS service, and keeps each
 * non-empty answer in an in-memory map keyed by host. One lazily created instance is shared, and
 * init must run first because it builds the OkHttp client and creates the map. The client's
 * interceptor swaps the service host for server addresses in turn. getIps answers from the map and
 * otherwise calls requestIpFromDNS, which blocks on the request and returns null on any failure.
 */
package com.prinodor.sdk.http.dns;

import android.content.Context;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.http.dns.bean.HttpDNSResp;
import com.prinodor.sdk.util.JsonUtil;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpDNS {

    private static final String TAG = "HttpDNS";

    /**
     * buildUrl appends the host name to this prefix as it is, with no encoding.
     */
    private String mUri = "http://203.107.1.67/YOUR_ACCOUNT_ID/d?host=";

    private OkHttpClient mOkHttpClient;

    private Map<String, List<String>> mIps;

    private Context mContext;

    private static HttpDNS sInstance = null;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance.
     */
    public static HttpDNS getInstance() {
        if (sInstance == null) {
            synchronized (HttpDNS.class) {
                if (sInstance == null) {
                    sInstance = new HttpDNS();
                }
            }
        }
        return sInstance;
    }

    private HttpDNS() {

    }

    /**
     * Must be called before getIps or requestIpFromDNS; calling it again replaces the client and
     * discards every cached entry.
     */
    public void init(Context context) {
        mContext = context;
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpDNSInterceptor())
                .build();
        mIps = new HashMap<String, List<String>>();
    }

    /**
     * Requests the IPs of the host from the HTTP DNS service and caches them.
     */
    public List<String> requestIpFromDNS(String host) {
        List<String> mIpList = null;
        if (host == null) {
            MLog.d(TAG, "host is null");
            return mIpList;
        }
        MLog.d(TAG, "host:" + host);
        Request request = new Request.Builder().get().url(buildUrl(host)).build();
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            // execute blocks the calling thread; an IOException leaves response null, which the
            // next check turns into a null result.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            MLog.d(TAG, "response is null");
            return mIpList;
        }
        if (!response.isSuccessful()) {
            MLog.d(TAG, "request fail");
            return mIpList;
        }
        String body = null;
        try {
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (body == null) {
            MLog.d(TAG, "body is bad");
            return mIpList;
        }
        HttpDNSResp httpDNSResp = JsonUtil.getHttpDNSResp(body);
        if (httpDNSResp == null) {
            MLog.d(TAG, "resolve json error");
            return mIpList;
        }
        MLog.d(TAG, "HttpDNSResp:" + httpDNSResp.toString());
        // An answer with no IPs is not cached, so a later getIps for the same host asks the
        // service again.
        if (httpDNSResp.getIps() == null || httpDNSResp.getIps().size() == 0) {
            MLog.d(TAG, "ip is empty");
            return mIpList;
        }
        mIps.put(host, httpDNSResp.getIps());
        mIpList = httpDNSResp.getIps();
        return mIpList;
    }

    /**
     * get ip: cached ones first, otherwise requested from the DNS service
     */
    public List<String> getIps(String host) {
        // A null host misses the map and then gets null from requestIpFromDNS; an empty cached
        // list is treated like a miss.
        List<String> ips = mIps.get(host);
        if (ips != null && ips.size() > 0) {
            return ips;
        }
        return requestIpFromDNS(host);
    }

    private String buildUrl(String host) {
        return mUri + host;
    }

}
