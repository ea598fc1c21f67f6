/*
 * Hosts the dialog stack in its own activity. onCreate loads the dialog class whose name the
 * intent carries and starts it. Each lifecycle callback after that is forwarded to DialogStack
 * with this activity, so the stack's dialogs follow the activity's resume, pause, destroy,
 * results, new intents and configuration changes.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zz.sdk.SDKManager;
import com.zz.sdk.core.Logger;

/**
 * The SDK's own see-through activity: it opens the dialog named in its intent and hands its
 * lifecycle to the dialog stack; it closes with its last dialog.
 */
public class SdkActivity extends Activity {

    public static final String KEY_DIALOG = "key_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The extra holds a class name that is resolved by reflection, so a caller can open
            // any dialog without a lookup table here.
            DialogStack.startDialog(this, Class.forName(getIntent().getStringExtra(KEY_DIALOG)), null);
        } catch (ClassNotFoundException e) {
            Logger.log("SdkActivity: " + e);
            // With no dialog to show, the activity closes at once instead of staying up empty.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogStack.onResume(this);
    }

    @Override
    protected void onPause() {
        // The stack is paused before super.onPause, while the activity is still fully running.
        DialogStack.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DialogStack.onDestroy(this);
        // Every destroy of this activity reports the SDK's exit to SDKManager.
        SDKManager.getInstance(this).onExit();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DialogStack.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DialogStack.dispatchNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogStack.dispatchConfigurationChanged(this, newConfig);
    }
}
