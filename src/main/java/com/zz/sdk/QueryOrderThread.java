/*
 * A named thread that asks the manager for an order's state and posts the int result to a handler,
 * so the query runs off that handler's thread.
 */
package com.zz.sdk;

import android.os.Handler;

class QueryOrderThread
  extends Thread
{
  final SDKManager manager;
  
  final Handler handler;
  
  final int what;
  
  final String orderId;
  
  private Handler replyHandler;
  
  private int replyWhat;
  
  private String replyOrderId;
  
  QueryOrderThread(SDKManager paramSDKManager, String paramString1, Handler paramHandler, int paramInt, String paramString2)
  {
    super(paramString1);
    this.manager = paramSDKManager;
    this.handler = paramHandler;
    this.what = paramInt;
    this.orderId = paramString2;
    // The reply fields copy the final fields once here, and run() reads only these copies.
    this.replyHandler = this.handler;
    this.replyWhat = this.what;
    this.replyOrderId = this.orderId;
  }
  
  public void run()
  {
    int i = this.manager.queryOrderState(this.replyOrderId);
    // With a null handler the state is still queried but then dropped.
    if (this.replyHandler != null) {
      // arg1 = 2 marks an order state reply, arg2 carries the state
      this.replyHandler.obtainMessage(this.replyWhat, 2, i, this.replyOrderId).sendToTarget();
    }
  }
}
