/*
 * Sends the SDK's HTTP requests and turns their answers into result objects. post pairs the
 * caller's strings into a map and lets addCommonParams add device, game, version and role fields
 * plus a signature. It then hands the form to postAndParse, which retries through
 * executeWithRetry, reads the body with readStream and feeds the parsed JSON to a new BaseResult
 * subclass. The static buildUrl methods instead issue a GET on a URL built from key/value pairs
 * and return the raw body. Each request blocks the calling thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.entry.QueryRoleTokenResult;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.BaseResult;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.DigestUtil;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.usercenter.log.NetClientFactory;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.webkit.UrlBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtil {
    /**
     * Holds the common parameters of the most recent request built by addCommonParams. Each call
     * overwrites all 17 keys and stores null for any key the request lacked. Because the map is
     * public, it can be read outside this class.
     */
    public static final Map<String, String> commonParams = new HashMap<>();
    private Context context;

    /**
     * Executes the request up to retryCount times and returns the body stream of the first
     * response with status 200. A non-200 status or an IOException counts as a failed attempt and
     * is followed by a 2 second pause; any other throwable propagates. Returns null when no client
     * is available, when retryCount is zero or less, or when every attempt fails. The caller must
     * close the returned stream, which readStream does.
     */
    private InputStream executeWithRetry(HttpUriRequest httpUriRequest, int retryCount) {
        HttpResponse response;
        HttpClient client = NetClientFactory.getClient(this.context);
        InputStream content = null;
        if (client != null) {
            int attempt = 0;
            while (attempt < retryCount) {
                try {
                    response = client.execute(httpUriRequest);
                    int statusCode = response.getStatusLine().getStatusCode();
                    Logger.error("ConnectionUtil", "status == " + statusCode);
                    if (statusCode == 200) {
                        content = response.getEntity().getContent();
                        break;
                    }
                } catch (ClientProtocolException e) {
                    Logger.error("ConnectionUtil", e.getMessage());
                } catch (IOException e) {
                    Logger.error("ConnectionUtil", e.getMessage());
                } catch (Throwable th) {
                    throw th;
                }
                attempt++;
                try {
                    // An interrupt only ends the pause early and is swallowed, so the remaining
                    // attempts still run.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            }
        }
        return content;
    }

    /**
     * Reads the whole stream in the default charset and joins the lines with no separator, since
     * readLine drops line terminators; lines "ab" and "cd" come back as "abcd". The reader and the
     * stream are closed on both success and failure. Returns null for a null stream or when
     * reading throws.
     */
    private String readStream(InputStream inputStream) {
        String readLine;
        String result = null;
        if (inputStream != null) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                do {
                    readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine);
                    } else {
                        // result is assigned only at end of stream, which is why a read error
                        // leaves it null.
                        result = stringBuilder.toString();
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } while (readLine != null);
            } catch (Exception e) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return result;
    }

    private static synchronized void cacheCommonParams(HashMap<String, String> map) {
        commonParams.put("gid", map.get("gid"));
        commonParams.put("cid", map.get("cid"));
        commonParams.put("devNum", map.get("devNum"));
        commonParams.put("ts", map.get("ts"));
        commonParams.put("plat", map.get("plat"));
        commonParams.put("vc", map.get("vc"));
        commonParams.put("vs", map.get("vs"));
        commonParams.put("vo", map.get("vo"));
        commonParams.put("sid", map.get("sid"));
        commonParams.put("vl", map.get("vl"));
        commonParams.put("rid", map.get("rid"));
        commonParams.put("vg", map.get("vg"));
        commonParams.put("vsn", map.get("vsn"));
        commonParams.put("cidExt", map.get("cidExt"));
        commonParams.put("lang", map.get("lang"));
        commonParams.put("imei", map.get("imei"));
        commonParams.put("pkg", map.get("pkg"));
    }

    public ConnectionUtil(Context context) {
        this.context = context;
    }

    /**
     * params are alternating key, value pairs; a null value drops its key and an odd trailing key
     * is ignored. For example ("a", 1, "b", null) builds only a=1. Returns the body that the
     * built URL answers, or null when the request fails.
     */
    public static String buildUrl(String str, Object... params) {
        String result;
        try {
            Map<String, String> hashMap = new HashMap<>();
            int i = 1;
            while (i < params.length) {
                // String.valueOf turns a null key into the text "null". A repeated key keeps its
                // last non-null value.
                String key = String.valueOf(params[i - 1]);
                Object value = params[i];
                if (value != null) {
                    hashMap.put(key, value.toString());
                }
                i += 2;
            }
            // No HTTP status is checked, so an error page's body is returned as is. Only a thrown
            // failure becomes null.
            result = fetch(UrlBuilder.build(str, hashMap));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Same pairing and answer as buildUrl; in debug builds it also records the URL and its answer
     * with RequestLogger.
     */
    public static String buildUrlWithLog(Context context, String str, Object... params) {
        String result;
        try {
            Map<String, String> hashMap = new HashMap<>();
            int i = 1;
            while (i < params.length) {
                String key = String.valueOf(params[i - 1]);
                Object value = params[i];
                if (value != null) {
                    hashMap.put(key, value.toString());
                }
                i += 2;
            }
            String build = fetch(UrlBuilder.build(str, hashMap));
            // Logging happens only in debug builds; either way the fetched body is returned
            // unchanged.
            if (SDKConfig.DEBUG) {
                RequestLogger.getInstance(context).logRequest(UrlBuilder.build(str, hashMap), null, build);
                result = build;
            } else {
                result = build;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Issues a plain GET using a client obtained without a Context. The entity is decoded as UTF-8
     * unless the response declares another charset, whatever the status code. IOExceptions go to
     * the caller.
     */
    private static String fetch(String url) throws IOException {
        HttpResponse response = NetClientFactory.getClient(null).execute(new HttpGet(url));
        return EntityUtils.toString(response.getEntity(), "utf-8");
    }

    /**
     * Mutates the caller's map. gid and cid are always overwritten; every other field is added
     * only when its key is absent, so callers can override them. z chooses the signature field's
     * name: sign1 when true, sign otherwise.
     */
    private List<BasicNameValuePair> addCommonParams(HashMap<String, String> map, boolean z) {
        map.put("gid", String.valueOf(CommonUtils.getGameId()));
        map.put("cid", CommonUtils.getRedirectData());
        if (!map.containsKey("devNum")) {
            map.put("devNum", CacheUtil.getDevNum(this.context));
        }
        if (!map.containsKey("ts")) {
            map.put("ts", CacheUtil.getTimestamp());
        }
        if (!map.containsKey("plat")) {
            map.put("plat", "1");
        }
        if (!map.containsKey("vc")) {
            map.put("vc", CacheUtil.getVersionCode(this.context));
        }
        if (!map.containsKey("vs")) {
            map.put("vs", String.valueOf(BlocManager.getVersionCode()));
        }
        if (!map.containsKey("vo")) {
            map.put("vo", Build.VERSION.RELEASE);
        }
        UserBase userBase = (UserBase) BlocManager.userBase(this.context);
        // sid and vl are sent only when the value is zero or more; a negative server id or level
        // leaves them out.
        if (!map.containsKey("sid") && userBase.getServerId() >= 0) {
            map.put("sid", String.valueOf(userBase.getServerId()));
        }
        if (!map.containsKey("vl")) {
            RoleStats roleStats = (RoleStats) BlocManager.userData(this.context);
            if (roleStats.getLevel() >= 0) {
                map.put("vl", String.valueOf(roleStats.getLevel()));
            }
        }
        // rid is added when the caller gave none and the user's role id contains non-whitespace
        // text.
        if (!(map.containsKey("rid") || NumberStringUtils.isBlank(userBase.getRoleId()))) {
            map.put("rid", userBase.getRoleId());
        }
        if (!map.containsKey("vg")) {
            map.put("vg", CacheUtil.getVg(this.context));
        }
        if (!map.containsKey("vsn")) {
            map.put("vsn", BlocManager.getVersionDate());
        }
        if (!map.containsKey("cidExt")) {
            map.put("cidExt", CacheUtil.getCidExt(this.context));
        }
        if (!map.containsKey("lang")) {
            map.put("lang", CacheUtil.getLanguage(this.context).toLowerCase());
        }
        if (!map.containsKey("imei")) {
            map.put("imei", CommonUtils.getDeviceId2(this.context));
        }
        if (map.containsKey("pkg")) {
            map.put("pkg", this.context.getPackageName());
        }
        // Caching happens before the filter below, so commonParams can hold null or empty entries
        // that were never sent.
        cacheCommonParams(map);
        List<BasicNameValuePair> arrayList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null and empty values are dropped here. For example, r_nsf from queryRoleToken with
            // z false never reaches the server or the signature.
            if (!(entry.getValue() == null || entry.getValue().length() <= 0)) {
                arrayList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        // Without a sign key, no signature field is added. A caller-supplied sign pair stays in
        // the form, but sign() leaves it out of the digest.
        String signKey = CacheUtil.getSignKey();
        if (signKey != null) {
            String signParams = signParams(arrayList, signKey);
            if (!z) {
                arrayList.add(new BasicNameValuePair("sign", signParams));
            } else {
                arrayList.add(new BasicNameValuePair("sign1", signParams));
            }
        }
        return arrayList;
    }

    /**
     * Collapses the pairs into a map, so when names repeat only the last value is signed.
     */
    public String signParams(List<BasicNameValuePair> list, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (BasicNameValuePair basicNameValuePair : list) {
            hashMap.put(basicNameValuePair.getName(), basicNameValuePair.getValue());
        }
        return sign(hashMap, str);
    }

    /**
     * Sorts the keys in natural order, skipping sign and signType. It then appends each non-empty
     * value, followed by '&', after the "Jar&" prefix, adds str at the end and returns
     * DigestUtil's MD5 of that text. For example, {b: "2", a: "1", sign: "x"} with key K hashes
     * "Jar&1&2&K". Key names are not hashed; they only fix the order of the values.
     */
    public String sign(Map<String, String> map, String str) {
        List arrayList = new ArrayList(map.keySet());
        arrayList.remove("sign");
        arrayList.remove("signType");
        Collections.sort(arrayList);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Jar").append('&');
        for (int i = 0; i < arrayList.size(); i++) {
            String value = map.get((String) arrayList.get(i));
            if (!(value == null || value.length() <= 0)) {
                stringBuilder.append(value).append('&');
            }
        }
        return DigestUtil.digest("MD5", stringBuilder.append(str).toString());
    }

    /**
     * The result is created through its no-argument constructor first. A failed request therefore
     * still returns an instance whose parseJson was never called, and only an instantiation
     * failure yields null. A body that is not a JSON object reaches parseJson as an empty
     * JSONObject.
     */
    private <T extends BaseResult> T postAndParse(Class<T> cls, String url, List<BasicNameValuePair> list, int retryCount) {
        T result = null;
        try {
            result = cls.newInstance();
            Logger.debug("ConnectionUtil", "url:" + url);
            Logger.debug("ConnectionUtil", "request:" + list);
            HttpPost httpPost = new HttpPost(url);
            if (list != null) {
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Logger.error("ConnectionUtil", "UnsupportedEncodingException");
                }
            }
            InputStream inputStream = executeWithRetry(httpPost, retryCount);
            if (inputStream != null) {
                String response = readStream(inputStream);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Logger.debug("ConnectionUtil", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.debug("ConnectionUtil", "D: error!");
                    jsonObject = new JSONObject();
                }
                result.parseJson(jsonObject);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.debug("ConnectionUtil", "bad class:" + cls);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so failed requests are logged too.
        if (SDKConfig.DEBUG) {
            RequestLogger.getInstance(this.context).logRequest(url, list.toString(), result);
        }
        return result;
    }

    /**
     * strArr holds alternating keys and values, and null values are allowed because
     * addCommonParams drops them. An odd count makes strArr[index + 1] throw, which the catch
     * below turns into a null result. If the caller supplies a sign key, the computed signature is
     * sent as sign1. i is the attempt count passed to executeWithRetry.
     */
    public <T extends BaseResult> T post(Class<T> cls, String str, int i, String... strArr) {
        T result = null;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (strArr != null && strArr.length > 0) {
                for (int index = 0; index < strArr.length; index += 2) {
                    hashMap.put(strArr[index], strArr[index + 1]);
                }
            }
            result = postAndParse(cls, str, addCommonParams(hashMap, hashMap.containsKey("sign")), i);
        } catch (Throwable e) {
            // any failure leaves the result null
        }
        return result;
    }

    public ModuleControlResult queryModuleControl() {
        // Makes one attempt. Supplying pkg is what makes the request carry pkg, since
        // addCommonParams writes that key only when it is already present.
        return post(ModuleControlResult.class, ApiUrls.ApiEndpoint.SYS_MOD_SDK.getFullUrl(), 1, "pkg", this.context.getPackageName());
    }

    public QueryRoleTokenResult queryRoleToken(String str, boolean z) {
        // r_nsf is sent as "1" only when z is true; otherwise its null value is filtered out
        // before sending and signing.
        return post(QueryRoleTokenResult.class, ApiUrls.ApiEndpoint.QUERY_ROLE_TOKEN.getFullUrl(), 1, "r_base", str, "r_nsf", !z ? null : "1");
    }

    public BaseResponse recordRoleAttr(String str, String str2, String str3) {
        return post(BaseResponse.class, ApiUrls.ApiEndpoint.RECORD_ROLE_ATTR.getFullUrl(), 1, "r_base", str, "r_data", str2, "r_ext", str3);
    }

    public BaseResponse recordRoleMatch(String str) {
        return post(BaseResponse.class, ApiUrls.ApiEndpoint.RECORD_ROLE_MATCH.getFullUrl(), 1, "r_fight", str);
    }

    public BaseResponse recordModelDuration(String str, int i, long j, String str2) {
        // type and duration are sent as decimal strings, in a single attempt.
        return post(BaseResponse.class, ApiUrls.ApiEndpoint.RECORD_MODEL_DURATION.getFullUrl(), 1, "token", str, "type", String.valueOf(i), "module", str2, "duration", String.valueOf(j));
    }
}
