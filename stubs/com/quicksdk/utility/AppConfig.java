// Stand-in for QuickSDK's channel config: the values QuickSDK packs for the channel (app keys, extras),
// read from the app's asset quicksdk.properties when QuickSDK starts.
package com.quicksdk.utility;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Properties values = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    public void load(Context context, String productCode, String productKey) {
        values.setProperty("product_code", productCode);
        values.setProperty("product_key", productKey);
        try {
            InputStream in = context.getAssets().open("quicksdk.properties");
            values.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
