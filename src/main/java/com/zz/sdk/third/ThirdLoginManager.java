/*
 * Keeps one manager per Activity in a static map and routes login requests and activity events to
 * it. Each manager caches one handler per AuthInfo, created on first use by ThirdFactory with
 * AppConfig's config, and remembers the most recently used handler so later activity results and
 * new intents reach it. login must run before onActivityResult or onNewIntent for an activity,
 * since those do nothing while no manager is registered for it.
 */
package com.zz.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zz.sdk.core.AppConfig;
import com.zz.sdk.third.callback.LoginCallback;
import com.zz.sdk.third.callback.LoginListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThirdLoginManager implements LoginListener {

    /**
     * Keyed by Activity instance; entries are added only by login.
     */
    private static final Map activityManagers = new HashMap();

    /**
     * Forwards to init of the activity's manager; null or unregistered activities are ignored.
     */
    public static void destroy(Activity activity) {
        if (activity != null) {
            LoginListener listener = (LoginListener) activityManagers.get(activity);
            if (listener != null) {
                listener.init();
            }
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            LoginListener listener = (LoginListener) activityManagers.get(activity);
            if (listener != null) {
                listener.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (activity != null) {
            LoginListener listener = (LoginListener) activityManagers.get(activity);
            if (listener != null) {
                listener.handleIntent(intent);
            }
        }
    }

    /**
     * With a null activity the callback gets a failure at once; otherwise the activity's manager
     * is created on the first call and handles the request.
     */
    public static void login(Activity activity, @NonNull AuthInfo authInfo, LoginCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onLoginFailed(authInfo, null);
            }
            return;
        }
        LoginListener listener = (LoginListener) activityManagers.get(activity);
        if (listener == null) {
            listener = new ThirdLoginManager(activity);
            activityManagers.put(activity, listener);
        }
        listener.authorize(authInfo, callback);
    }

    public static void pause(Activity activity) {
        if (activity != null) {
            LoginListener listener = (LoginListener) activityManagers.get(activity);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /**
     * Releases every cached handler of the activity's manager and empties its cache, while the
     * manager itself stays in the static map.
     */
    public static void stop(Activity activity) {
        if (activity != null) {
            LoginListener listener = (LoginListener) activityManagers.get(activity);
            if (listener != null) {
                listener.release();
            }
        }
    }

    private final Map handlers;
    /**
     * Handler chosen by the latest authorize call, even when that is null; activity results and
     * new intents go only to it.
     */
    private ThirdHandler handler;
    private Activity activity;

    public ThirdLoginManager(Activity activity) {
        super();
        handlers = new HashMap();
        handler = null;
        this.activity = activity;
    }

    @Override
    public void init() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (handler != null) {
            handler.onNewIntent(intent);
        }
    }

    @Override
    public void authorize(AuthInfo authInfo, LoginCallback callback) {
        // A cached null means creation failed earlier, so failure is reported again without
        // calling ThirdFactory.
        if (handlers.containsKey(authInfo)) {
            handler = (ThirdHandler) handlers.get(authInfo);
            if (handler == null) {
                callback.onLoginFailed(authInfo, null);
            } else {
                handler.login(callback);
            }
        } else {
            handler = ThirdFactory.create(activity, authInfo, AppConfig.getConfig());
            if (handler == null) {
                callback.onLoginFailed(authInfo, null);
            } else {
                handler.login(callback);
            }
            // Cached even when null, so a failed creation is not retried for this AuthInfo until
            // release clears the cache.
            handlers.put(authInfo, handler);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
        for (Iterator iterator = handlers.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ThirdHandler tmp = (ThirdHandler) entry.getValue();
            if (tmp != null) {
                tmp.release();
            }
        }
        handlers.clear();
    }
}
