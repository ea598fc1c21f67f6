/*
 * Asks a server whether the current device needs model-specific adaptation. checkPhoneModel fills
 * a request with the manufacturer, model, OS type and OS version, plus the message code taken from
 * the request class's Message annotation. It serializes the request to JSON and posts it
 * asynchronously as UTF-8 bytes to the server address the config gives for the test flag set at
 * creation. The callback gets RESULT_NEED_ADAPTER only when the reply has result 0 and wrong 1;
 * each failure along the way reports RESULT_NOT_NEED_ADAPTER with a short reason.
 */
package com.prinodor.sdk.modeladapter;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.config.SdkConfig;
import com.prinodor.sdk.http.YayaHttp;
import com.prinodor.sdk.util.JsonUtil;
import com.prinodor.sdk.util.TelephonyUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PhoneModelAdapterManager implements ModelAdapterManager {

    private static final String TAG = "PhoneModelAdapterManager";

    private SdkConfig mConfig;

    private boolean mIsTest;

    private String mAppId;

    private ModelAdapterCallback mCallback;

    private PhoneModelAdapterManager(String appId, SdkConfig config, boolean isTest) {
        mAppId = appId;
        mConfig = config;
        mIsTest = isTest;
    }

    public static ModelAdapterManager create(String appId, SdkConfig config, boolean isTest) {
        return new PhoneModelAdapterManager(appId, config, isTest);
    }

    @Override
    public void checkPhoneModel(ModelAdapterCallback callback) {
        // The callback is kept in a field, so if a second check starts before the first one
        // answers, both results go to the newer callback.
        mCallback = callback;

        CheckPhoneModelReq modelReq = new CheckPhoneModelReq();
        modelReq.setCompany(TelephonyUtil.getManufacturer().trim());
        modelReq.setModel(TelephonyUtil.getTelephonyModel().trim());
        modelReq.setOsType("android");
        modelReq.setOsVersion(TelephonyUtil.getTelephonyVersion());
        modelReq.setMsgCode(CheckPhoneModelReq.class.getAnnotation(Message.class).msgCode());

        MLog.d(TAG, "modelReq:" + modelReq.toString());

        String json = JsonUtil.toJson(modelReq);
        MLog.d(TAG, "request json:" + json);

        // Failures here are reported on the calling thread before any request is sent; network
        // results arrive later on an OkHttp thread.
        if (json == null || json.length() == 0) {
            if (mCallback != null) {
                mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "request param error-1");
            }
            return;
        }

        Request request = buildReq(json);
        // buildReq returns null only for a null param or when UTF-8 encoding throws.
        if (request == null) {
            if (mCallback != null) {
                mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "request param error-2");
            }
            return;
        }

        Call call = YayaHttp.getInstance().getModelAdapterOkHttp().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mCallback != null) {
                    mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "request fail");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || !response.isSuccessful()) {
                    if (mCallback != null) {
                        mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "not need");
                    }
                    return;
                }
                // The body is read into a string before close, so closing cannot cut off the JSON.
                String json = response.body().string();
                response.close();
                MLog.d(TAG, "response json:" + json);
                if (json == null) {
                    if (mCallback != null) {
                        mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "not need");
                    }
                    return;
                }
                CheckPhoneModelResp modelResp = JsonUtil.getCheckPhoneModelRespFormJson(json);
                MLog.d(TAG, "modelResp:" + modelResp.toString());
                // Example: result 0 with wrong 1 gives RESULT_NEED_ADAPTER; result 0 with wrong 0,
                // or any non-zero result, gives RESULT_NOT_NEED_ADAPTER.
                if (modelResp.getResult() == 0 && modelResp.getWrong() == 1) {
                    if (mCallback != null) {
                        mCallback.onResult(RESULT_NEED_ADAPTER, "need");
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onResult(RESULT_NOT_NEED_ADAPTER, "not need");
                }
            }
        });

    }

    private Request buildReq(String param) {
        if (param == null) {
            return null;
        }
        RequestBody body = null;
        try {
            // The JSON is sent as raw UTF-8 bytes under application/octet-stream rather than a
            // JSON media type.
            body = RequestBody.create(MediaType.parse("application/octet-stream"),
                    param.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (body == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder()
                .url(mConfig.getModelAdapterServer(mIsTest))
                .post(body);
        return builder.build();
    }
}
