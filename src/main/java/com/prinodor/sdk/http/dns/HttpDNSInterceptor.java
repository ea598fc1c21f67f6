/*
 * Rewrites each request's host to an HTTP DNS server address and tries up to three servers in
 * order, returning the first successful response. The server list is read on every call from the
 * system property named by IPS_SETTING, or taken from a built-in list of three when the property
 * is unset. An unsuccessful response is closed before the next attempt, and the third attempt's
 * response is returned whatever its status.
 */
package com.prinodor.sdk.http.dns;

import com.prinodor.sdk.MLog;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HttpDNSInterceptor implements Interceptor {

    private static final String TAG = "HttpDNSInterceptor";
    /**
     * The HTTP DNS servers, tried in turn; the setting (system property) prinodor.httpdns.ips,
     * "ip[:port],ip[:port],ip[:port]", points them elsewhere, e.g. at this machine.
     */
    public static final String IPS_SETTING = "prinodor.httpdns.ips";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The value is split on commas without trimming, and only the first three entries are
        // used.
        String[] IP_ARR = System.getProperty(IPS_SETTING, "203.107.1.67,203.107.1.33,203.107.1.1").split(",");
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String url = httpUrl.toString();
        String oldHost = httpUrl.host();

        String newUrl;
        Request newRequest;
        Response response;

        // first
        newUrl = replaceHost(url, oldHost, IP_ARR[0]);
        MLog.d(TAG, "url:" + newUrl);
        newRequest = request.newBuilder().url(newUrl).build();
        response = chain.proceed(newRequest);
        if (response.isSuccessful()) {
            return response;
        }
        // Closing releases the unsuccessful response before the next proceed call.
        response.close();

        // second
        newUrl = replaceHost(url, oldHost, IP_ARR[1]);
        MLog.d(TAG, "url:" + newUrl);
        newRequest = request.newBuilder().url(newUrl).build();
        response = chain.proceed(newRequest);
        if (response.isSuccessful()) {
            return response;
        }
        response.close();

        // third
        newUrl = replaceHost(url, oldHost, IP_ARR[2]);
        MLog.d(TAG, "url:" + newUrl);
        newRequest = request.newBuilder().url(newUrl).build();
        response = chain.proceed(newRequest);
        return response;
    }

    private static String replaceHost(String url, String host, String ip) {
        return url.replace(host, ip);
    }
}
