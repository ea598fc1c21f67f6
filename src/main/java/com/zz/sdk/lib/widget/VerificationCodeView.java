package com.zz.sdk.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows a captcha code; with net code on, the code is the one the server sent, else it makes one.
 */
public class VerificationCodeView extends TextView {

    private boolean netCode;

    private String code = "";

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.rgb(0x20, 0x40, 0x90));
        setBackgroundColor(Color.rgb(0xe8, 0xee, 0xf8));
        setLetterSpacing(0.3f);
    }

    public void setNetCode(boolean netCode) {
        this.netCode = netCode;
    }

    public void setvCode(String code) {
        this.code = netCode || code.length() > 0 ? code : String.valueOf(1000 + new Random().nextInt(9000));
        setText(this.code);
    }
}
