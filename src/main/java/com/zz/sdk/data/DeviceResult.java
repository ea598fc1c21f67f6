package com.zz.sdk.data;

/**
 * Result class for device related requests.
 * <p/>
 * <p/>
 *
 */
public class DeviceResult extends ApiResult {

    /**
     * Indexed by status code; 2 means the device number already exists.
     */
    protected static final String[] MESSAGES = {"成功", "失败", "设备号已经存在"};


    /**
     * @return Empty string if succeeded, otherwise user-friendly error messages.
     */
    @Override
    public String getMessage() {
        return resolveMessage(MESSAGES, 0);
    }
}
