package com.zz.sdk.model;

/**
 * An account as stored on the device: login name, password and login type (0 name and password).
 */
public class RegisterRequest {
    public String loginName;
    public String password;
    public int loginType;
}
