/*
 * Declares four callbacks with no result: pay, toast, and two that take a share title.
 */
package com.zz.sdk;

public interface IJSInterface {
    public void callPay();


    public void callToast();

    public void shareInfo(String shareTitle);


    public void jsOpenShare(String shareTitle);


}
