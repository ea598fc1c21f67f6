/*
 * Lazily created singleton over the share.properties asset in the bloc folder; it returns string
 * values re-decoded as UTF-8 and memoizes them per key. After a failed load, each later uncached
 * lookup tries loading again.
 */
package org.cyritra.bloc.third;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.cyritra.bloc.usercenter.log.Logger;

/**
 * share.properties 配置信息
 */
public class ShareProperties {

    private static final String PROPERTIES_PATH = "bloc" + File.separator + "share.properties";

    private static ShareProperties instance = null;

    private InputStream stream;

    private Properties properties = new Properties();

    private Map<String, String> cache = new HashMap<String, String>();

    private boolean loadFailed;

    private Context context;

    private ShareProperties(Context context) {
        this.context = context;
        this.loadFailed = false;
        loadProperties();
    }

    /**
     * Creates the instance from the application context when needed and passes an empty default,
     * so absent keys yield an empty string.
     */
    public static String getValue(Context context, String key) {
        if (ShareProperties.instance == null) {
            ShareProperties.instance = getInstance(context.getApplicationContext());
        }
        return ShareProperties.instance.getString3(key, "");
    }

    /**
     * 单例模式
     */
    public static ShareProperties getInstance(Context context) {
        // Double-checked creation stores the application context rather than the caller's, so a
        // short-lived activity is not retained.
        if (instance == null) {
            synchronized (ShareProperties.class) {
                if (instance == null) {
                    instance = new ShareProperties(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 初始化属性文件
     */
    private void loadProperties() {
        try {
            stream = context.getAssets().open(PROPERTIES_PATH);
            properties.load(stream);
        } catch (Exception e) {
            Logger.error("SharePropertiesUtils init(...) err | " + e.toString());
            // The flag makes getString3 try loading again on its next uncached key instead of
            // giving up for good.
            loadFailed = true;
        }
    }

    public String getString3(String key, String defaultValue) {
        String value = "";
        if (cache.containsKey(key)) {
            // A cached value wins even if a different default is passed, and a default cached
            // after a failed load stays cached after a later successful load.
            return cache.get(key);
        } else {
            if (loadFailed) {
                loadProperties();
            }
            try {
                // Properties.load reads bytes as ISO-8859-1, so re-encoding with that charset
                // recovers the file's raw bytes, which are then decoded as UTF-8: a two-byte UTF-8
                // character read as two Latin-1 chars becomes one char again.
                value = new String(properties.getProperty(key, defaultValue).getBytes(
                        "ISO-8859-1"), "utf-8");
                cache.put(key, value);
            } catch (Exception e) {
                // On failure nothing is cached and an empty string is returned, not defaultValue.
                Logger.error("SharePropertiesUtils getString(...) err | " + e.toString());
            }
        }
        return value;
    }
}
