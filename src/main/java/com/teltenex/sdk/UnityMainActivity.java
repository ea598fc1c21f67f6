/*
 * Each lifecycle hook calls the Unity player's own version first and QuickSDK's second, except
 * onDestroy. onCreate registers the activity with QuickSDK and then initializes it, both after the
 * superclass has created the player. Activity results reach QuickSDK first and BlocManager second,
 * and both receive every result whatever its request code.
 */
package com.teltenex.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.QuickSDK;
import com.unity3d.player.UnityPlayerActivity;

import org.cyritra.bloc.BlocManager;

/**
 * The game's base activity between MainActivity and the Unity player: it starts QuickSDK with
 * MainActivity's product code and key, and hands QuickSDK the activity's lifecycle and results, and
 * the live-room SDK its results.
 */
public abstract class UnityMainActivity extends UnityPlayerActivity {

	public abstract String getProductCode();

	public abstract String getProductKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuickSDK.getInstance().onCreate(this);
		QuickSDK.getInstance().init(this, getProductCode(), getProductKey());
	}

	@Override
	protected void onStart() {
		super.onStart();
		QuickSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QuickSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QuickSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QuickSDK.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QuickSDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// QuickSDK hears of the destroy while the activity is still whole, and super.onDestroy
		// comes last.
		QuickSDK.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QuickSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QuickSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
		BlocManager.onActivityResult(this, requestCode, resultCode, data);
	}
}
