/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zz.sdk.recharge;

class EmptyHolder {
}
