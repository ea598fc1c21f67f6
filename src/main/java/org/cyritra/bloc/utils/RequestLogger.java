/*
 * Collects request logs per module as HTML fragments for display. The constructor creates one
 * Option entry and one empty log list for each Module value, keyed by the module key, and
 * registers a static broadcast receiver. The receiver passes the URL of each matching broadcast to
 * logRequest on the current instance. logRequest maps the URL to a module, builds an HTML snippet
 * with the URL, parameters and outcome, appends it to that module's list and sets the entry's
 * level. release unregisters the receiver and drops the singleton.
 */
package org.cyritra.bloc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyritra.bloc.callback.Option;
import org.cyritra.bloc.config.ModuleMap.Module;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONObject;

/**
 * 接口请求log
 */
public class RequestLogger {

    private static RequestLogger instance;
    /**
     * Static so that release can unregister the static receiver from the same context it was
     * registered with.
     */
    private static Context appContext;

    public static RequestLogger getInstance(Context context) {
        // An instance is built only when none exists; the context is stored as passed, and later
        // contexts are ignored until release.
        if (instance == null) {
            synchronized (RequestLogger.class) {
                instance = new RequestLogger(context);
            }
        }
        return instance;
    }

    public static void release() {
        instance = null;
        // The receiver is unregistered only when a context was set by a constructor.
        if (appContext != null) {
            appContext.unregisterReceiver(receiver);
        }
        appContext = null;
    }

    /**
     * Entries follow Module.values() order. Level 0 means nothing logged yet; logRequest sets 1
     * for success and 2 for failure.
     */
    private ArrayList<Option> entries = new ArrayList<Option>();
    private HashMap<String, ArrayList<String>> logs = new HashMap<String, ArrayList<String>>();
    private static LogReceiver receiver = new LogReceiver();

    public RequestLogger(Context context) {
        appContext = context;
        Module[] values = Module.values();
        for (int i = 0; i < values.length; i++) {
            Module value = values[i];
            final Option option = new Option();
            option.text = value.key;
            option.icon = value.label;
            option.level = 0;
            entries.add(option);
            ArrayList<String> list = new ArrayList<String>();
            logs.put(value.key, list);
        }
        // 请求信息广播监听
        appContext.registerReceiver(receiver, new IntentFilter("org.cyritra.bloc.impinfo"));
    }

    public ArrayList<Option> getEntries() {
        return entries;
    }

    /**
     * Returns null for a null or unknown key. Otherwise it returns the live list, which grows with
     * each later logRequest.
     */
    public ArrayList<String> getLogs(String key) {
        if (key == null) {
            return null;
        }
        if (logs.containsKey(key)) {
            return logs.get(key);
        }
        return null;
    }

    public void logRequest(String url, String content, Object object) {
        // code stays -1 unless a string result parses as JSON with a code field. A URL with no
        // module key, or a key with no list, logs nothing.
        int code = -1;
        String key = Module.findModuleKey(url);
        if (key != null && logs.containsKey(key)) {
            ArrayList<String> list = logs.get(key);
            StringBuilder sb = new StringBuilder();
            sb.append("<b>请求地址：</b><br>");
            sb.append(url + "<br>");
            sb.append("<b>请求参数：</b><br>");
            sb.append(content + "<br>");
            // For a BaseResponse, isSuccess decides the outcome and level, and the response's raw
            // JSON string is appended.
            if (object != null && object instanceof BaseResponse) {
                BaseResponse model = (BaseResponse) object;
                for (Option option : entries) {
                    if (option.text.equals(key)) {
                        if (model.isSuccess()) {
                            option.level = 1;
                        } else {
                            option.level = 2;
                        }
                        break;
                    }
                }
                if (model.isSuccess()) {
                    sb.append("<b>请求结果：<font color='#66CD00'>成功</font></b><br>");
                } else {
                    sb.append("<b>请求结果：<font color='#EE0000'>失败</font></b><br>");
                }
                sb.append(model.getJsonStr());
            } else {
                // A non-blank string is parsed as JSON, and only code 0 counts as success.
                // Example: {"code":0} gives level 1, while {"code":5}, a missing code or
                // unparsable text gives -1 or 5 and level 2.
                if (object != null && object instanceof String && !NumberStringUtils.isBlank((String) object)) {
                    try {
                        final JSONObject jsonObject = new JSONObject((String) object);
                        code = jsonObject.optInt("code", -1);
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                    for (Option option : entries) {
                        if (option.text.equals(key)) {
                            if (code == 0) {
                                option.level = 1;
                            } else {
                                option.level = 2;
                            }
                            break;
                        }
                    }
                    if (code == 0) {
                        sb.append("<b>请求结果：<font color='#66CD00'>成功</font></b><br>");
                    } else {
                        sb.append("<b>请求结果：<font color='#EE0000'>失败</font></b><br>");
                    }
                } else {
                    // Null and other objects get an unknown outcome and leave the level unchanged.
                    // The broadcast path passes nulls, so its entries end with the text "null", as
                    // StringBuilder appends it for a null object.
                    sb.append("<b>请求结果：未知</b><br>");
                }
                sb.append(object);
            }
            list.add(sb.toString());
        }
    }

    //接收请求信息的广播
    private static class LogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs only broadcasts with the expected action and a non-blank url extra, and only
            // while an instance exists.
            if (intent.getAction().equals("org.cyritra.bloc.impinfo")) {
                String impData = intent.getStringExtra("url");
                if (!NumberStringUtils.isBlank(impData)) {
                    if (instance != null) {
                        instance.logRequest(impData, null, null);
                    }
                }
            }
        }
    }
}
