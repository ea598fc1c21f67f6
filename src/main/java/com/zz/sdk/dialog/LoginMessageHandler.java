/*
 * Receives the result codes sent by the image-save task on the dialog's handler. For each known
 * code it hides the loading view, shows a toast and routes the dialog to its next page. Code 0 is
 * the saved case, 1 the failed case, and 2 shows a long toast; any other code is ignored.
 */
package com.zz.sdk.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.LoginNameStore;
import com.zz.sdk.core.Logger;

class LoginMessageHandler extends Handler {
    final RealNameDialog host;

    LoginMessageHandler(RealNameDialog realNameDialog) {
        this.host = realNameDialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                host.hideLoading();
                Toast.makeText(
                    host.context,
                    host.getString(R.string.zzsdk_account_failed_tip),
                    0).show();
                Logger.log("CachedLoginName:" + host.accountManager.getUsername());
                // Only the saved path records the username in the login-name store before routing
                // on.
                LoginNameStore.save(host.context, host.accountManager.getUsername(), "saved");
                host.routeNextPage(host.context);
                return;
            case 1:
                host.hideLoading();
                Toast.makeText(
                    host.context,
                    host.getString(R.string.zzsdk_agree_save_account_album),
                    0).show();
                host.routeNextPage(host.context);
                return;
            case 2:
                host.hideLoading();
                Toast.makeText(
                    host.context,
                    host.getString(R.string.zzsdk_bind_phone_now),
                    Toast.LENGTH_LONG).show();
                host.routeNextPage(host.context);
                return;
            default:
                return;
        }
    }
}
