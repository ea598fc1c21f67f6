/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.zz.api;

interface SdkMarker {

}
