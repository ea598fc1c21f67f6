/*
 * Contract for checking whether this phone model needs adapting, with the two result codes a
 * callback receives.
 */
package com.prinodor.sdk.modeladapter;

public interface ModelAdapterManager {

    public static final int RESULT_NEED_ADAPTER = 0;

    public static final int RESULT_NOT_NEED_ADAPTER = 1;

    public void checkPhoneModel(ModelAdapterCallback callback);

}
