/*
 * Class annotation kept at runtime that holds a message code, read by reflection when requests are
 * built.
 */
package com.prinodor.sdk.modeladapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Message {
    public int msgCode();
}
