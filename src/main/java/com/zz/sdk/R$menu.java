/*
 * Id of the single menu resource, named login, that this class exposes.
 */
package com.zz.sdk;

public final class R$menu {
    public static final int login = 2131296256;
}
