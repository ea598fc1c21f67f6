/*
 * Checks that checkPhoneModel asks the configured server about this device's Build.MODEL and
 * reports the answer through its callback. The server learns which models to flag from its
 * modelsToAdapt collection, so adding this device's model must yield the need-adapter result.
 */
package com.prinodor.sdk.modeladapter;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.prinodor.sdk.RTV;
import com.prinodor.sdk.config.ConfigFactory;
import com.prinodor.sdk.config.YayaSdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import server.yaya.YayaServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneModelAdapterManagerTest {

    private final YayaServer server = new YayaServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(YayaSdkConfig.SERVER_SETTING);
    }

    @Test
    public void checkPhoneModelAsksTheServerForThisModel() throws Exception {
        System.setProperty(YayaSdkConfig.SERVER_SETTING, server.start());
        server.modelsToAdapt.add(Build.MODEL);
        // The callback may run on another thread, so the result is handed over through a blocking
        // queue; with capacity one, a second result before the poll would make add throw.
        final BlockingQueue<String> results = new ArrayBlockingQueue<String>(1);

        PhoneModelAdapterManager.create("100", ConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), RTV.Env.Test, false), true)
                .checkPhoneModel(new ModelAdapterCallback() {
                    @Override
                    public void onResult(int code, String desc) {
                        results.add(code + " " + desc);
                    }
                });

        // Waits up to ten seconds; a null from the poll fails the equality.
        assertEquals(ModelAdapterManager.RESULT_NEED_ADAPTER + " need", results.poll(10, TimeUnit.SECONDS));
    }
}
