package org.cyritra.bloc.usercenter.log;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * The HTTP client of the API calls: 15 s to connect and to read.
 */
public class NetClientFactory {
    private static HttpClient client;

    public static synchronized HttpClient getClient(Context context) {
        if (client == null) {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(15000).build();
            client = HttpClients.custom().setDefaultRequestConfig(config).useSystemProperties().build();
        }
        return client;
    }
}
