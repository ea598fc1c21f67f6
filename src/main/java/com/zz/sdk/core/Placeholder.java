/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.zz.sdk.core;

public class Placeholder {

}
