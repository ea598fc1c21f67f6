/*
 * Runs on uiHandler after a successful bind; it hides loading and shows a toast. With
 * payIcValidate 0 it clears all dialogs. Otherwise it pops the top dialog when adult-check mode is
 * 0 or the result reports an adult; if not, it shows a long toast (1 is LENGTH_LONG) and
 * re-enables the pay layout's close, keeping this dialog open.
 */
package com.zz.sdk.dialog;

import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.RechargeType;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.data.RoleAdultInfo;
import com.zz.sdk.recharge.PayCallback;

class SubmitSuccessRunnable implements Runnable{
    final SubmitRunnable parentTask;
    final ApiResult result;

    SubmitSuccessRunnable(SubmitRunnable parentTask, ApiResult result){
        this.parentTask = parentTask;
        this.result = result;
    }

    public void run(){
        this.parentTask.dialog.hideLoading();
        this.parentTask.dialog.showToast(this.parentTask.dialog.getString(R.string.zzsdk_account_save_album));
        if(this.parentTask.dialog.payIcValidate != 0){
            if(AppConfig.getInstance().getAdultCheckMode() == 0){
                DialogStack.popTop(this.parentTask.dialog.activity);
            }else if(((RoleAdultInfo)result).getIsAdult() != 0){
                DialogStack.popTop(this.parentTask.dialog.activity);
            }else{
                Toast.makeText(this.parentTask.dialog.activity, RechargeType.CC_RECHARGE_NOT_ADULT.getMessage(), 1).show();
                if(this.parentTask.dialog.payLayout != null && this.parentTask.dialog.payLayout instanceof PayCallback){
                    ((PayCallback)this.parentTask.dialog.payLayout).setCloseEnabled(true);
                }
            }
        }else{
            DialogStack.clearAll(this.parentTask.dialog.activity);
        }
    }
}
