package com.zz.sdk.core;

/**
 * The state of an order on the zz server, as its "status" value gives it.
 */
public enum PayStatus {
    /** not paid (yet) */
    NOT_PAID(0),
    /** paid, and the server knows it */
    SYN_SUCCESS(1);

    private final int value;

    PayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The state with that value, or null for an unknown one.
     */
    public static PayStatus fromValue(String value) {
        for (PayStatus status : values()) {
            if (String.valueOf(status.value).equals(value)) {
                return status;
            }
        }
        return null;
    }
}
