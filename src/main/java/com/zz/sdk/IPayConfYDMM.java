package com.zz.sdk;

/**
 * The carrier-billing settings of the pay flow.
 */
public interface IPayConfYDMM {
    String getPayCode(double price);

    boolean isValid();

    String getAppID();

    String getAppKey();
}
