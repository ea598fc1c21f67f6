/*
 * Two static hooks taking a manager and a handler, both with empty bodies, so calling them has no
 * effect.
 */
package com.zz.sdk;

import android.os.Handler;

public class SdkHooks
{
  private static final boolean debugEnabled = false;
  
  public static void dispatchEvent(SDKManager paramSDKManager, Handler paramHandler) {}
  
  public static void dispatchEventWithCode(SDKManager paramSDKManager, Handler paramHandler, int paramInt) {}
}
