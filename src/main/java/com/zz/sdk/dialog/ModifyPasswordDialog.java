/*
 * Full-screen dialog built around a password field and an account field, whose views InputHelper
 * configures. Submit sends the trimmed password to InputHelper.handlePassword, and clear_button
 * sends the account text to InputHelper.handleAccount.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.lib.widget.roundview.RoundLinearLayout;

public class ModifyPasswordDialog extends BaseDialog implements View.OnClickListener{
    private TextView accountInput;
    private TextView passwordInput;
    private RoundLinearLayout submitButton;
    private RoundLinearLayout cancelButton;
    private RoundLinearLayout clearButton;

    public ModifyPasswordDialog(Activity activity){
        super(activity);
    }

    public ModifyPasswordDialog(Activity activity, int theme){
        super(activity, theme);
    }

    void initViews(){
        ImageView iconView = (ImageView)this.findViewById(R.id.iv_input_icon);
        this.passwordInput = (TextView)this.findViewById(R.id.password_input);
        this.accountInput = (TextView)this.findViewById(R.id.account_input);
        this.submitButton = (RoundLinearLayout)this.findViewById(R.id.account_submit_btn);
        this.cancelButton = (RoundLinearLayout)this.findViewById(R.id.zz_forget_pd_btn);
        this.clearButton = (RoundLinearLayout)this.findViewById(R.id.clear_button);
        TextView appNameView = (TextView)this.findViewById(R.id.tv_app_name);
        ((TextView)this.findViewById(R.id.tv_recharge_balance)).setText("v3.1.4_20180425_87");
        InputHelper.setupIcon(iconView);
        // The false argument and the view order carry meaning inside InputHelper.setupViews, so
        // keep them as they are.
        InputHelper.setupViews(this.passwordInput, false, appNameView, this.accountInput, this.submitButton, this.cancelButton, this.clearButton);
        this.findViewById(R.id.account_submit_btn).setOnClickListener(this);
        this.findViewById(R.id.clear_button).setOnClickListener(this);
    }

    protected boolean isFullScreen(){
        return true;
    }

    int getLayoutId(){
        return R.layout.zzsdk_dialog_modify_password;
    }

    public void onClick(View view){
        switch(this.getViewId(view)){
            case R.id.account_submit_btn:
                String password = this.passwordInput.getText().toString().trim();
                InputHelper.handlePassword(this.activity, password);
                break;
            case R.id.clear_button:
                // No break here: this case falls into the empty default, so adding code under
                // default would also run after a clear.
                InputHelper.handleAccount(this.activity, "" + this.accountInput.getText().toString());
            default:
                ;
        }

    }
}
