/*
 * Posts a role to the server through the given client, sending only the game id, token and
 * signature. The role name and level are not sent. They are kept for a local save that happens
 * only when the result reports success. On a failed result nothing is saved, logged or changed.
 */
package com.zz.sdk;

import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.LoginNameStore;
import com.zz.sdk.core.Logger;
import com.zz.sdk.data.ApiResult;

class PostRoleTask
  implements Runnable
{
  final SDKManager manager;
  
  final ApiClient session;
  
  final String gameId;
  
  final String token;
  
  final String signature;
  
  final String roleName;
  
  final String roleLevel;
  
  PostRoleTask(SDKManager paramSDKManager, ApiClient paramApiClient, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.manager = paramSDKManager;
    this.session = paramApiClient;
    this.gameId = paramString1;
    this.token = paramString2;
    this.signature = paramString3;
    this.roleName = paramString4;
    this.roleLevel = paramString5;
  }
  
  public void run()
  {
    ApiResult localApiResult = this.session.postRole(this.gameId, this.token, this.signature);
    if (localApiResult.isSuccess())
    {
      LoginNameStore.save(this.manager.context, this.roleName, this.roleLevel);
      // The account state is set to 0 only after the role name and level have been stored.
      AccountManager.getInstance(this.manager.context).setState(0);
      Logger.info("postRole() \u4e0a\u4f20\u6210\u529f: " + localApiResult.message);
    }
  }
}
