/*
 * Checks that samples left unsent when a NetStateCollect is destroyed are not lost: a second
 * collector for the same app id sends them to the report server. The YayaServer address reaches
 * the config through a system property, and tearDown clears it so later tests start without it.
 */
package com.prinodor.sdk.collect;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinodor.sdk.RTV;
import com.prinodor.sdk.config.ConfigFactory;
import com.prinodor.sdk.config.SdkConfig;
import com.prinodor.sdk.config.YayaSdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.yaya.YayaServer;

@RunWith(RobolectricTestRunner.class)
public class NetStateCollectTest {

    private final YayaServer server = new YayaServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(YayaSdkConfig.SERVER_SETTING);
    }

    @Test
    public void samplesKeptAtDestroyAreReportedByTheNextCollector() throws Exception {
        System.setProperty(YayaSdkConfig.SERVER_SETTING, server.start());
        SdkConfig config = ConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), RTV.Env.Test, false);
        NetStateCollect first = new NetStateCollect(RuntimeEnvironment.getApplication(), "100", config);
        first.collectData("http://voice.example/login", 120);
        // Destroying right after the first sample leaves that sample unreported at this point.
        first.destroy();

        // The second collector's own sample comes after the upload is due, yet the report must
        // list the first collector's sample first.
        new NetStateCollect(RuntimeEnvironment.getApplication(), "100", config).collectData("http://voice.example/join", 80);

        // Waits up to 1000 × 10 ms, about ten seconds, because the upload arrives asynchronously;
        // if nothing arrives, the get below throws.
        for (int i = 0; i < 1000 && server.reports.isEmpty(); i++) {
            Thread.sleep(10);
        }
        JsonObject report = JsonParser.parseString(server.reports.get(0)).getAsJsonObject();
        assertEquals("100", report.get("appid").getAsString());
        JsonObject sample = report.getAsJsonArray("networkInfo").get(0).getAsJsonObject();
        assertEquals("http://voice.example/login", sample.get("serverIp").getAsString());
        assertEquals(120, sample.get("elapsedTime").getAsInt());
    }
}
