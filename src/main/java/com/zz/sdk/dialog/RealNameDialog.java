/*
 * Lets the user choose between real-name verification and an alias. The real-name button shows
 * progress and, if write-storage permission is granted, starts ImageSaveTask on a new thread;
 * without permission it sends MSG_NO_NETWORK to LoginMessageHandler. The alias button opens
 * AliasPage. routeNextPage picks the next screen, createImageFile and generateImageName supply
 * image file locations, and initViews must run before the click handlers, since it creates
 * apiClient, accountManager and the progress dialog.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RealNameDialog extends BaseDialog implements View.OnClickListener {
    ApiClient apiClient;
    AccountManager accountManager;
    private ReminderDialog loadingDialog;
    /**
     * Receives the MSG_ codes; MSG_NO_NETWORK is the one sent when storage permission is missing.
     */
    Handler messageHandler = new LoginMessageHandler(this);
    protected static final int MSG_CAPTURE = 0;
    protected static final int MSG_PICK = 1;
    protected static final int MSG_NO_NETWORK = 2;
    /**
     * Once set, this flag is never cleared, so later routeNextPage calls keep going to the alias
     * branch.
     */
    private boolean showAliasPage;


    public RealNameDialog(Activity activity) {
        super(activity);
    }

    private void showProgressDialog() {
        if(this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    final void dismissProgressDialog() {
        if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
    }

    /**
     * Returns null when external storage is not mounted, when a plain file blocks the folder and
     * cannot be deleted, or when mkdirs fails. With a null fileName it creates a real temp file
     * with the "cache_" prefix; otherwise it only builds a File object and does not create it on
     * disk.
     */
    File createImageFile(String folder, String fileName) throws IOException {
        File f = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(folder);
            if (dir.isFile()) {
                if (!dir.delete()) {
                    return null;
                }
            }
            // After a blocking file is deleted, the folder no longer exists, so mkdirs runs.
            if (!dir.exists() || dir.isFile()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            if (fileName == null) {
                f = File.createTempFile("cache_", null, dir);
            } else {
                f = new File(dir, fileName);
            }
        }

        return f;
    }

    private void uploadPhoto(Context mContext) {
        if (!PermissionHelper.hasWriteStoragePermission(mContext)) {
            Message localMessage = Message.obtain();
            localMessage.what = MSG_NO_NETWORK;
            messageHandler.sendMessage(localMessage);
        }else{
            Thread saveMediaThread = new Thread(new ImageSaveTask(this));
            saveMediaThread.start();
        }
    }

    void routeNextPage(Context ctx){

        // Real-name state 1 or 2 sends the user to an account or bind page; any other state falls
        // through to Router.route.
        if(accountManager.getRealNameState() == 1 || accountManager.getRealNameState() == 2){
            showAliasPage = true;
        }
        if(showAliasPage){

            String storedAccountName = AccountManager.getInstance(activity).getUsername();
            boolean hasAccount = storedAccountName != null && storedAccountName.length() > 0;
            // A missing AppConfig counts as recharge state 0, meaning not available.
            int rechargeState = AppConfig.getInstance() == null ? 0 : AppConfig.getInstance().getRechargeInfo().getState();
            boolean rechargeAvailable = rechargeState != 0;
            // With no stored username and recharge available, AccountPage opens; otherwise
            // BindPhoneDialog opens. Both open with a close button and no back button.
            if (!hasAccount && rechargeAvailable) {
                DialogStack.startDialog((Activity) ctx, AccountPage.class
                        , DialogStack.newParamMap().with("key_show_close", true)
                                .with("key_show_back", false));
            } else {
                DialogStack.startDialog((Activity) ctx, BindPhoneDialog.class
                        , DialogStack.newParamMap().with("key_show_close", true)
                                .with("key_show_back", false));
            }
        }else{
            Router.route(ctx);
        }
    }

    /**
     * Builds a millisecond timestamp of 17 digits followed by ".png". Two calls within the same
     * millisecond return the same name.
     */
    public synchronized String generateImageName(){
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(now) + ".png";
    }


    void initViews() {
        InputHelper.setupIcon((ImageView)this.findViewById(R.id.iv_input_icon));
        this.apiClient = ApiClient.getInstance(this.activity);
        this.accountManager = AccountManager.getInstance(this.activity);
        this.loadingDialog = new ReminderDialog(this, this.activity);
        this.findViewById(R.id.fab_realname).setOnClickListener(this);
        this.findViewById(R.id.fab_alias).setOnClickListener(this);
    }

    int getLayoutId() {
        return R.layout.zzsdk_dialog_realname;
    }

    public void onClick(View source) {
        switch (this.getViewId(source)) {
            case R.id.fab_realname:
                showProgressDialog();
                uploadPhoto(this.activity);
                break;

            case R.id.fab_alias:
                // Role info state 1 is passed on as KEY_NEED_ALIAS.
                boolean needAlias = this.accountManager.getRoleInfoState() == 1;
                DialogStack.startDialog(this.activity, AliasPage.class
                        , DialogStack.newParamMap().with("key_show_back", true)
                                .with("KEY_NEED_ALIAS", needAlias));
                break;
        }

    }

}
