package com.zz.sdk;

/**
 * What a login hands the caller: the auth code for the server check and the login name.
 */
public class LoginCallbackInfo {
    public String authCode;
    public String loginName;
}
