package com.zz.sdk.core;

import android.content.Context;

import com.zz.sdk.data.ApiQueryResult;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.data.BuoyInfo;
import com.zz.sdk.data.CodeResponse;
import com.zz.sdk.data.LoginInfo;
import com.zz.sdk.data.OrderResult;
import com.zz.sdk.data.RoleAdultInfo;
import com.zz.sdk.data.TokenResponse;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP client of the zz account server: form posts answered with JSON. The server's base URL is the
 * setting (system property) "zz.server". Calls block, so they run off the main thread.
 */
public class ApiClient {

    private static ApiClient instance;

    private final Context context;

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    static String baseUrl() {
        return System.getProperty("zz.server", "");
    }

    private AccountManager account() {
        return AccountManager.getInstance(context);
    }

    public BuoyInfo getBuoyInfo() {
        return (BuoyInfo) request(BuoyInfo.class, "buoy", 1, "uid", account().getUid());
    }

    public ApiResult postRole(String gameId, String token, String sign) {
        return (ApiResult) request(ApiResult.class, "role", 1, "game_id", gameId, "token", token, "sign", sign);
    }

    public CodeResponse fetchCaptcha() {
        return (CodeResponse) request(CodeResponse.class, "captcha", 1);
    }

    public TokenResponse bindPhone(String phone, String code) {
        return (TokenResponse) request(TokenResponse.class, "phone/bind", 1, "phone", phone, "code", code);
    }

    public ApiResult sendBindCode(String phone) {
        return (ApiResult) request(ApiResult.class, "code/send", 1, "phone", phone, "type", "bind");
    }

    public ApiResult sendRegisterCode(String phone) {
        return (ApiResult) request(ApiResult.class, "code/send", 1, "phone", phone, "type", "register");
    }

    public LoginInfo resetPassword(String account, String password, String code) {
        return (LoginInfo) request(LoginInfo.class, "password/reset", 1, "account", account, "password", password, "code", code);
    }

    public RoleAdultInfo bindRealName(String uid, String phone, String password, String idCard, String code) {
        return (RoleAdultInfo) request(RoleAdultInfo.class, "realname/bind", 1, "uid", uid, "phone", phone, "password", password, "idcard", idCard, "code", code);
    }

    public RoleAdultInfo verifyRealName(String loginName, String realName, String idCard, String phone, String code) {
        return (RoleAdultInfo) request(RoleAdultInfo.class, "realname/verify", 1, "loginName", loginName, "realName", realName, "idcard", idCard, "phone", phone, "code", code);
    }

    public RoleAdultInfo verifyRealName(String uid, String realName, String idCard, String phone) {
        return (RoleAdultInfo) request(RoleAdultInfo.class, "realname/verify", 1, "uid", uid, "realName", realName, "idcard", idCard, "phone", phone);
    }

    public ApiResult sendCode(String uid, String phone) {
        return (ApiResult) request(ApiResult.class, "code/send", 1, "uid", uid, "phone", phone, "type", "realname");
    }

    /**
     * A value of the account: type "1" is its phone.
     */
    public ApiQueryResult queryByType(String type) {
        return (ApiQueryResult) request(ApiQueryResult.class, "query", 1, "uid", account().getUid(), "type", type);
    }

    /**
     * Sets the password (and name) of the account that the token stands for; it becomes the logged-in account.
     */
    public LoginInfo register(String account, String token, String password) {
        LoginInfo result = (LoginInfo) request(LoginInfo.class, "register", 1, "account", account, "token", token, "password", password);
        if (result.isSuccess()) {
            account().uid = result.sdkUserId;
        }
        return result;
    }

    /**
     * Posts the name and value pairs to the path of the account server.
     */
    public Object request(Class type, String path, int tries, String... params) {
        return post(type, baseUrl() + path, tries, params);
    }

    /**
     * Posts the name and value pairs to the URL and reads the answer into a new result of the type;
     * when no answer comes within the tries, the result is a failure with no message.
     */
    public Object post(Class type, String url, int tries, Object[] params) {
        ApiResult result;
        try {
            result = (ApiResult) type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        InputStream in = download(url, tries, params);
        if (in != null) {
            try {
                result.fromJson(new JSONObject(new String(read(in), "UTF-8")));
            } catch (Exception e) {
                Logger.log("ApiClient bad answer from " + url + ": " + e);
            }
        }
        return result;
    }

    /**
     * The answer's body, or null when every try failed.
     */
    public InputStream download(String url, int tries, Object[] params) {
        for (int i = 0; i < Math.max(1, tries); i++) {
            try {
                StringBuilder form = new StringBuilder();
                for (int p = 0; p + 1 < params.length; p += 2) {
                    if (params[p + 1] != null) {
                        form.append(form.length() == 0 ? "" : "&").append(params[p]).append('=')
                                .append(URLEncoder.encode(String.valueOf(params[p + 1]), "UTF-8"));
                    }
                }
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                http.setConnectTimeout(10000);
                http.setReadTimeout(10000);
                http.setDoOutput(true);
                OutputStream out = http.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
                return new ByteArrayInputStream(read(http.getInputStream()));
            } catch (Exception e) {
                Logger.log("ApiClient " + url + " failed: " + e);
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }

    /**
     * A new zz order of the logged-in account for the game's order (cp order), amount in fen, paid by
     * the pay type; the answer holds its number and what the pay channel needs (msg).
     */
    public OrderResult createOrder(String cpOrder, int amount, int payType) {
        return (OrderResult) request(OrderResult.class, "order", 1, "token", account().getToken(), "cp_order", cpOrder,
                "amount", String.valueOf(amount), "pay_type", String.valueOf(payType));
    }

    /**
     * The zz order with that number, with its state.
     */
    public OrderResult queryOrder(String orderNumber) {
        return (OrderResult) request(OrderResult.class, "order/state", 1, "order", orderNumber);
    }

    /**
     * Pays the zz order from the logged-in account's balance.
     */
    public OrderResult exchange(String orderNumber) {
        return (OrderResult) request(OrderResult.class, "order/exchange", 1, "token", account().getToken(), "order", orderNumber);
    }
}
