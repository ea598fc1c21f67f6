package com.zz.sdk.data;

/**
 * An account kept on the device: name, password and login type (0 is name and password).
 */
public class AccountInfo {
    public String account;
    public String password;
    public int type;
}
