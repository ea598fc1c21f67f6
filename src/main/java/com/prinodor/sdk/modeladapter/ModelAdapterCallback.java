/*
 * Receives one result code and a text description when a phone-model check finishes.
 */
package com.prinodor.sdk.modeladapter;

public interface ModelAdapterCallback {
    public void onResult(int code, String desc);
}
