// Stand-in for the JoysPay SDK's result listener (a billing service, not rebuilt): code 0 paid, else failed.
package com.joyspay.pay;

public interface ResultListener {
    void result(int code, String message);
}
