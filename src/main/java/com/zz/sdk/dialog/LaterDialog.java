package com.zz.sdk.dialog;

import android.app.Activity;
import android.view.View;

import com.zenlemex.gw.Android.doudou.R;

/**
 * Leaves setting the password for later: the account logs in as it is.
 */
public class LaterDialog extends BaseDialog implements View.OnClickListener {

    public LaterDialog(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_layout_toolbar_later;
    }

    @Override
    void initViews() {
        setTitle(R.string.zzsdk_later);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void onClick(View v) {
        Router.finishLogin(activity);
    }
}
