/*
 * Empty package-private class with no members or behaviour.
 */
package com.zz.sdk.third;

class ThirdUtil {
}
