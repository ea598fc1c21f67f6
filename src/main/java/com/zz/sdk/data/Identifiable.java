/*
 * Declares an empty package-private marker interface with no members.
 */
package com.zz.sdk.data;

interface Identifiable {
}
