/*
 * Checks how ConfigFactory.buildConfig chooses its environment and access server: a null
 * environment falls back to Test, and the boolean argument selects the mix-side server set instead
 * of the client one.
 */
package com.prinodor.sdk.config;

import static org.junit.Assert.assertEquals;

import com.prinodor.sdk.RTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigFactoryTest {

    @Test
    public void buildConfigDefaultsToTestAndPicksTheMixSide() {
        SdkConfig client = ConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), null, false);
        assertEquals(RTV.Env.Test, client.getEnv());
        assertEquals("http://203.0.113.10:8555/index", client.getAccessServer());

        // Product with true must give the mix side's product address, not the client's.
        SdkConfig service = ConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), RTV.Env.Product, true);
        assertEquals(RTV.Env.Product, service.getEnv());
        assertEquals("http://mix-prod.example:8555/index", service.getAccessServer());
    }
}
