/*
 * Decides whether SDK modules are blocked, using a map from module name to status number kept in
 * two forms: results applied as remote (from the server, or from the local cache at startup) and
 * results applied as cached. A remote result is saved through CacheStore together with its fetch
 * time. needsRefresh compares the current time against that stored time. Each applied result may
 * post a ModuleStatusNotifier to the main thread for the SDK callback. One shared instance is
 * built by initInstance, and getInstance returns null before that or after reset.
 */
package org.cyritra.bloc.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONObject;

public class ModuleEnabledHelper {
    @SuppressLint("StaticFieldLeak")
    private static ModuleEnabledHelper instance = null;

    /**
     * Statuses from results applied as remote; read only while cachedStatusMap is empty.
     */
    private Map<String, Integer> remoteStatusMap = new HashMap<String, Integer>();
    /**
     * Statuses from results applied with isCache true; whenever this map holds any entry, it
     * replaces remoteStatusMap for every lookup.
     */
    private Map<String, Integer> cachedStatusMap = new HashMap<>();
    private ModuleControlResult moduleResult;
    /**
     * Seconds since the epoch of the last remote result, restored from the "t.last" entry at
     * startup.
     */
    private long lastFetchTime = 0;
    private Context appContext;
    private Handler mainHandler;
    private String statusSnapshot;

    public static ModuleEnabledHelper getInstance() {
	return instance;
    }

    public static ModuleEnabledHelper initInstance(Context context) {
	if (instance == null) {
	    synchronized (ModuleEnabledHelper.class) {
		if (instance == null) {
		    instance = new ModuleEnabledHelper(context);
		}
	    }
	}
	return instance;
    }

    private ModuleEnabledHelper(Context context) {
	appContext = context.getApplicationContext();
	mainHandler = new Handler(appContext.getMainLooper());
	loadCache();
    }

    private boolean isBaseDisabled() {
	// A missing key counts the same as 0, so a module absent from the chosen map is treated as
	// disabled.
	Integer val = (cachedStatusMap.size() > 0) ? cachedStatusMap.get("base") : remoteStatusMap.get("base");
        if (val == null || val == 0) {
            return true;
        }
        return false;
    }

    private boolean isStatusDisabled(String moduleName) {
	Integer val = (cachedStatusMap.size() > 0) ? cachedStatusMap.get(moduleName) : remoteStatusMap.get(moduleName);
        if (val == null || val == 0) {
	    return true;
	}
	return false;
    }

    private void setLastFetchTime(String lastTimeStr) {
	if (lastTimeStr != null) {
	    lastFetchTime = Long.valueOf(lastTimeStr);
	}
    }

    /**
     * 根据模块名称返回是否需要屏蔽
     * @param module 模块名称
     * @return true 需要屏藏 / false 不需要屏藏
     */
    public boolean isBlocked(String module) {
	// The "base" entry is checked first: if base is missing or 0, every module is blocked whatever
	// its own status.
	return isBaseDisabled() || isStatusDisabled(module);
    }

    public ModuleControlResult getResult() {
	return moduleResult;
    }

    public boolean isRepeatEnabled() {
        return moduleResult != null && moduleResult.isSuccess() && moduleResult.getRepeat() == 1;
    }

    public boolean needsRefresh() {
        if (moduleResult == null || moduleResult.isSuccess() == false) {
            return true;
        }

        long now = System.currentTimeMillis() / 1000;

        // The global switch forces a refetch even inside the time window.
        if (SDKConfig.REFRESH_SWITCH) {
            return true;
        }

        boolean needs = true;

        // Example with lastFetchTime 1000 s: now 1100 gives false and 1200 gives true. Now 800
        // also gives true, since the window reaches only 180 s on either side.
        if (now <= lastFetchTime + 60 * 3 && now + 60 * 3 >= lastFetchTime) {
            needs = false;
        }

        return needs;
    }

    public static void reset() {
	instance = null;
    }

    public void updateResult(ModuleControlResult result, boolean isCache) {
        applyResult(result, isCache);
        if (!isCache) {
            // Only remote results are stamped and persisted; a cached apply changes neither the
            // stored JSON nor the fetch time.
            lastFetchTime = System.currentTimeMillis() / 1000;
            Logger.info("ModuleEnabledHelper", "try cache module data " + result);
            Logger.info("ModuleEnabledHelper", "try cache lastfetch data " + lastFetchTime);
            CacheStore.putString(appContext, "ucsdk.mod", result.getJsonStr());
            CacheStore.putString(appContext, "t.last", String.valueOf(lastFetchTime));
        }
    }

    private void applyResult(ModuleControlResult result, boolean isCache) {
        Map<String, Integer> map = result.getStatusMap();

        if (isCache) {
            cachedStatusMap.clear();
            if (map != null && map.size() > 0) {
                cachedStatusMap.putAll(map);
            }
        } else {
            moduleResult = result;
            remoteStatusMap.clear();
            if (map != null && map.size() > 0) {
                remoteStatusMap.putAll(map);
            }
        }
        // Remote applies pass isDiff true and are skipped when nothing changed; cached applies
        // always notify.
        this.notifyListeners(!isCache);
    }

    private void loadCache() {
	lastFetchTime = 0;
	String moduleJsonString = CacheStore.getString(appContext, "ucsdk.mod");
	String lastFetchTimeStr = CacheStore.getString(appContext, "t.last");

	// Any exception below is swallowed. When it happens before applyResult, no result is set, so
	// needsRefresh returns true.
	try {
	    JSONObject jsonObj = new JSONObject(moduleJsonString);
	    ModuleControlResult controlResult = new ModuleControlResult();
	    controlResult.parseJson(jsonObj);
	    // The stored result is applied as remote, so moduleResult is set; this runs before the
	    // fetch time is restored.
	    applyResult(controlResult, false);
	    setLastFetchTime(lastFetchTimeStr);
	} catch (Exception e) {
	}
    }

    public void notifyListeners(boolean isDiff) {
	ISDKCallBack cb = CommonUtils.getSdkCallBack();
        if (cb == null) {
	    return;
	}
        if (moduleResult == null || moduleResult.isSuccess() == false) {
	    return;
	}
        if (isDiff) {
            // The string forms of both maps are compared, so a remote result with the same
            // statuses posts nothing. The first one always posts, because the snapshot starts out
            // null.
            String snapshot = remoteStatusMap.toString() + cachedStatusMap.toString();
            if (snapshot.equals(statusSnapshot)) {
                return;
            }
            statusSnapshot = snapshot;
        }

	// The notifier runs on the main looper after this call returns.
	mainHandler.post(new ModuleStatusNotifier(this, cb));
    }
}
