/*
 * Checks that HttpDNS moves past a failing lookup server to the next one in its list. One local
 * server answers every request with an error and the YayaServer answers properly. Both are named
 * in the IPS_SETTING system property that HttpDNSInterceptor reads.
 */
package com.prinodor.sdk.http.dns;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;

import server.yaya.YayaServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDNSTest {

    private final YayaServer server = new YayaServer();
    private HttpServer down;

    @After
    public void tearDown() {
        server.stop();
        down.stop(0);
        System.clearProperty(HttpDNSInterceptor.IPS_SETTING);
    }

    @Test
    public void getIpsFallsBackToTheNextServer() throws Exception {
        server.start();
        // Port 0 lets the system pick a free port, which is read back below when the server list
        // is built.
        down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The length 4 matches the four bytes of the body written next; closing the
                // exchange finishes the response.
                exchange.sendResponseHeaders(503, 4);
                exchange.getResponseBody().write("busy".getBytes("UTF-8"));
                exchange.close();
            }
        });
        down.start();
        // The failing server comes first, so a correct answer proves the fallback ran.
        System.setProperty(HttpDNSInterceptor.IPS_SETTING,
                "127.0.0.1:" + down.getAddress().getPort() + "," + server.address() + "," + server.address());
        HttpDNS.getInstance().init(RuntimeEnvironment.getApplication());

        // getIps returns a list, and here it must hold exactly one entry.
        assertEquals(Collections.singletonList("127.0.0.1"), HttpDNS.getInstance().getIps("localhost"));
    }
}
