/*
 * YayaSdkConfig uses production addresses only for Product; any other value, null included, gets
 * test.
 */
package com.prinodor.sdk;

/**
 * 实时语音
 */
public class RTV {

    /**
     * 运行环境
     */
    public enum Env {
        Test, Product
    }
}
