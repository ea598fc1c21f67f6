/*
 * Holds one constant flag set to true, inlined into compiled callers.
 */
package com.zz.sdk;

public final class FeatureFlags {

    public static final boolean ENABLED = true;
}
