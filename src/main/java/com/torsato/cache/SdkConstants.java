/*
 * Shared constant values for the SDK: version code and name, an expiry span, a library name, fixed
 * encoded strings, result codes and the literal text "null".
 */
package com.torsato.cache;

/**
 * sdk 常量类
 */
public class SdkConstants {
    // SDK版本号
    public static final String VERSION_CODE = "134";
    /**
     * Version name written with dots, alongside the digit-only version code above.
     */
    public static final String VERSION_NAME = "1.3.4";

    // 3天（秒）
    public static final long EXPIRE_SECONDS = 3 * 24 * 60 * 60;

    public static final String FRAME_LIB_NAME = "frameLib";

    /**
     * These strings are kept exactly as written; changing any character changes the value that
     * every user of the constant reads.
     */
    public static final String ENCRYPTED_VALUE_A_UPPER = "GMd7603UXo3NK1vNHEDhyg==";
    public static final String ENCRYPTED_VALUE_B_UPPER = "mjFthguaMCSZKXU7vmht+Q==";
    public static final String ENCRYPTED_VALUE_C_UPPER = "K3ErCUWst7bvZHO0DhmhJQ==";
    public static final String ENCRYPTED_VALUE_D_UPPER = "LEelhf079uS784tsmBCW1A==";
    public static final String ENCRYPTED_VALUE_E_UPPER = "YOXb1P0Y3SiyZc/UMc1S0Q==";
    public static final String ENCRYPTED_VALUE_F_UPPER = "x2IIsrhRE8vyvVvhl7yqEA==";
    public static final String ENCRYPTED_VALUE_G_UPPER = "0Sf0qXEOlzA21uZBhxbf2w==";
    public static final String ENCRYPTED_VALUE_H_UPPER = "h266OFbxYt3UDb1W6MZM1W8r/5CVnb71fQOiETjHL8g=";
    public static final String ENCRYPTED_VALUE_I_UPPER = "h266OFbxYt3UDb1W6MZM1RHJR3tMq1o6YRnt9gZigE4=";

    /**
     * A second group of fixed strings; a name that also appears with `_UPPER` above holds
     * different text here.
     */
    public static final String ENCRYPTED_VALUE_E = "GqMOjo9GaPc0D5S12eNNCJWrhJj4fNG+nHLJyoRD3vOJGsbDWE3yN/7sLoe9heAP";
    public static final String ENCRYPTED_VALUE_F = "rDa7tYJB1ejHM2QcO/rvzl2UwpEmzPhIK/4EOSelJ6c=";
    public static final String ENCRYPTED_VALUE_G = "UhFxKSaT9Ma8JdgpXP/66q4Pk/VoP6IMgpknfNnaiN0=";
    public static final String ENCRYPTED_VALUE_I = "RIKhWTow1uj+B/kDPQSLrw==";

    /**
     * Result codes are plain ints: 0 means success and -9999 is the fallback for an unknown error.
     */
    public static final int ERROR_CODE_UNKNOWN = -9999;
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE_35 = 35;
    public static final int ERROR_CODE_20181 = 20181;


    /**
     * More fixed strings, also to be kept character for character.
     */
    public static final String ENCRYPTED_VALUE_M = "qGC0LppBnc9y0bekkXTcoMGd1HL8B/RsChZ+giutZxs=";
    public static final String ENCRYPTED_VALUE_N = "pT4pzJyXp99qNORm2Cb8MQ==";
    public static final String ENCRYPTED_VALUE_O = "Mlh8MIhK7mImNp35I4qKJQ==";
    public static final String ENCRYPTED_VALUE_P = "OYXpgObRMi/EhEe5UB0VEg==";
    public static final String ENCRYPTED_VALUE_Q = "qq2Y8FchUTwKq462ew+SIQ==";
    public static final String ENCRYPTED_VALUE_R = "5pF7EhkkbBa2xPbSS6Bm8A==";
    public static final String ENCRYPTED_VALUE_S = "vtLFG4aTIQUi6VkqQrwe1w==";
    public static final String ENCRYPTED_VALUE_T = "L9NdjZLAUc6iyI1X1ogB1Q==";
    public static final String ENCRYPTED_VALUE_U = "dA3C12cQWy0s1pDUpEq1RQ==";
    public static final String ENCRYPTED_VALUE_V = "ODnSVaoDr0wLq2zlsr2Xdw==";
    public static final String ENCRYPTED_VALUE_W = "oqQAP2uOT+8NhHwMoT7/dw==";
    public static final String ENCRYPTED_VALUE_X = "QvzHfxgnzKdPD2vS0b8XBQ==";
    public static final String ENCRYPTED_VALUE_Y = "UCaYge3prL9xtZ0uF/qGjg==";
    public static final String ENCRYPTED_VALUE_Z = "KivS0tlt8YPK/ZztjITXRQ==";

    /**
     * The four letters "null" as a string, which is not the same as a null reference.
     */
    public static final String NULL_TEXT = "null";
}
