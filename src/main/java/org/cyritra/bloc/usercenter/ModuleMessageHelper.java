/*
 * Keeps a map from module name to message status built from server responses, and tells the SDK
 * callback about each module whose status is 1. shouldRefresh limits how often a refetch is
 * allowed, and each call to parseResponse resets that limit.
 */
package org.cyritra.bloc.usercenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONObject;

public class ModuleMessageHelper {

    private static ModuleMessageHelper instance = null;

    /**
     * Entries add up across responses and are never removed, so dispatchAll resends every module
     * seen so far.
     */
    private final Map<String, Integer> messageMap = new HashMap<>();
    private long lastFetchTime;

    public static ModuleMessageHelper getInstance() {
        if (instance == null) {
            synchronized (ModuleMessageHelper.class) {
                if (instance == null) {
                    instance = new ModuleMessageHelper();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private ModuleMessageHelper() {
        lastFetchTime = 0;
    }

    public boolean parseResponse(String responseString) {
        // The time is stamped before parsing, so a failed or empty response still delays the next
        // refresh.
        lastFetchTime = System.currentTimeMillis();
        if (responseString != null && responseString.length() > 0) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // A missing code counts as 1, which is treated as failure.
                int code = jsonObj.optInt("code", 1);
                if (code == 0) {
                    JSONObject obj = jsonObj.optJSONObject("data");
                    Logger.info("ModuleMessageHelper", obj.toString());
                    Iterator<?> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        // A value that is not an Integer throws, and the call returns false. Keys
                        // stored before that point stay in the map.
                        Integer value = (Integer) obj.get(key);
                        messageMap.put(key, value);
                    }
                    dispatchAll();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void dispatchAll() {
        if (CommonUtils.getSdkCallBack() != null) {
            for (Map.Entry<String, Integer> entry : messageMap.entrySet()) {
                dispatchStatus(entry.getKey(), entry.getValue());
            }
        }
    }

    private void dispatchStatus(String moduleName, int status) {
        // Status -1 is skipped here and reportStatus acts only on 1, so any other value is
        // ignored.
        if (status != -1) {
            reportStatus(moduleName, status);
        }
    }

    private void reportStatus(String module, int status) {
	boolean open = status == 1;
        if (open) {
	    CommonUtils.notifyReceiveMessage(module);
	}
    }

    /**
     * 是否需要重新拉取消息
     */
    public boolean shouldRefresh() {
        long now = System.currentTimeMillis();
        boolean isRefresh;
        final long time30Min = 30 * 60 * 1000;
        final long time28Min = 28 * 60 * 1000;

        if (now > lastFetchTime + time30Min) {
            isRefresh = true;
            // Moving the stamp to 28 minutes ago allows another true 2 minutes later if no
            // response arrives. For example, a true at minute 40 sets the stamp to 12, so the next
            // true comes after minute 42.
            lastFetchTime = now - time28Min;
        } else {
            isRefresh = false;
        }
        return isRefresh;
    }
}
