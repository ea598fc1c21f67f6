// Stand-in for QuickSDK's login check on its server: the channel's auth code is checked with the
// channel's account server (the zz server stand-in, at the URL in the setting "zz.server"), which
// answers the user and a channel token "access_token=..&sdkuserid=..". The answer goes to the
// notifier on the main thread.
package com.quicksdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Context context, final UserInfo userInfo, final LoginNotifier notifier) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    answer = check(userInfo.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject json = answer;
                main.post(new Runnable() {
                    public void run() {
                        if (json == null || json.optInt("result", -1) != 0) {
                            notifier.onFailed(json == null ? "network" : json.optString("message"), "");
                            return;
                        }
                        userInfo.setUID(json.optString("sdkuserid"));
                        userInfo.setUserName(json.optString("loginName"));
                        userInfo.setChannelToken("access_token=" + json.optString("access_token") + "&sdkuserid=" + json.optString("sdkuserid"));
                        notifier.onSuccess(userInfo);
                    }
                });
            }
        }.start();
    }

    private static JSONObject check(String authCode) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("zz.server") + "user/check").openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(("auth_code=" + URLEncoder.encode(authCode == null ? "" : authCode, "UTF-8")).getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }
}
