/*
 * Lists the two kinds of login session.
 */
package com.zz.sdk;

public enum SessionType {
    NORMAL, // 正常登录的session
    TEMPORARY, // 临时登录的session.
    ;
}
