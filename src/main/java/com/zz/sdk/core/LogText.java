/*
 * Prefixes the tag in brackets: withTag("x", "pay") gives "[pay] x".
 */
package com.zz.sdk.core;

/**
 * Log text helpers.
 */
final class LogText {

    static String withTag(String message, String tag) {
        return "[" + tag + "] " + message;
    }
}
