package com.zz.sdk.dialog;

import android.app.Activity;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.recharge.PaymentLayout;

/**
 * The pay screen's window in the SDK's activity: the title bar over the PaymentLayout. It closes only
 * while the layout allows it, and its end is the end of the pay for the caller.
 */
public class PaymentDialog extends BaseDialog {

    private PaymentLayout payment;

    public PaymentDialog(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zzsdk_dialog_payment;
    }

    @Override
    void initViews() {
        payment = (PaymentLayout) findViewById(R.id.payment_layout);
        payment.start(this);
    }

    @Override
    public void onBackPressed() {
        if (payment.isCloseEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void release() {
        super.release();
        payment.exit();
    }
}
