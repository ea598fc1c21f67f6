package org.cyritra.bloc.usercenter.log;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The HTTP client of the API calls: 15 s to connect and to read. Its connections are plain http,
 * as the platform's own org.apache.http.conn.ssl classes stand before HttpClient's TLS factory.
 */
public class NetClientFactory {
    private static HttpClient client;

    public static synchronized HttpClient getClient(Context context) {
        if (client == null) {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(15000).build();
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
            connections.setDefaultMaxPerRoute(8);
            client = HttpClients.custom().setConnectionManager(connections).setDefaultRequestConfig(config).build();
        }
        return client;
    }
}
