package com.zz.sdk.core;

/**
 * Calls of the account server that the dialogs name themselves.
 */
public enum ApiPath {
    REAL_NAME_REGISTER_GET_CODE("realname/code"),
    LOGIN_PHONE_REGC("code/send");

    private final String path;

    ApiPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return ApiClient.baseUrl() + path;
    }
}
