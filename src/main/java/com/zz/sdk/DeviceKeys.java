/*
 * Defines keys under global.device. for device and SDK details such as IMSI, IMEI, versions, IP
 * and phone model; IMEI, for instance, is global.device.imei.
 */
package com.zz.sdk;

public interface DeviceKeys extends GlobalKeys {
    public static final String DEVICE_PREFIX = "global.device" + SEPARATOR;

    public static final String IMSI = DEVICE_PREFIX + "imsi";
    public static final String IMEI = DEVICE_PREFIX + "imei";
    public static final String VERSION = DEVICE_PREFIX + "version";
    public static final String SDK_VERSION = DEVICE_PREFIX + "sdk_version";
    public static final String IP = DEVICE_PREFIX + "ip";
    public static final String PHONE_MODEL = DEVICE_PREFIX + "phone_model";
}
