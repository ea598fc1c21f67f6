package org.cyritra.bloc;

/**
 * Switches of the SDK: DEBUG turns on the request log and debug toasts, REFRESH_SWITCH makes the
 * module switches refetch every time they are checked.
 */
public class SDKConfig {
    public static boolean DEBUG = false;
    public static boolean REFRESH_SWITCH = false;
}
