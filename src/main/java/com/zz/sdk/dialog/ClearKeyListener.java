/*
 * Key listener for an AccountBindDialog input: pressing Delete (action 0 is ACTION_DOWN, key 67 is
 * KEYCODE_DEL) clears the whole password field. It returns false so the key event still reaches
 * the view.
 */
package com.zz.sdk.dialog;

import android.view.KeyEvent;
import android.view.View;

class ClearKeyListener implements View.OnKeyListener{
    final AccountBindDialog inputDialog;

    ClearKeyListener(AccountBindDialog inputDialog){
        this.inputDialog = inputDialog;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent){
        if(keyEvent.getAction() == 0 && keyCode == 67){
            if(this.inputDialog.passwordInput != null){
                this.inputDialog.passwordInput.setText("");
            }
            return false;
        }else{
            return false;
        }
    }

}
