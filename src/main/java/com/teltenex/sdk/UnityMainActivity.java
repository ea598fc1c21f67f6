package com.teltenex.sdk;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's base activity between MainActivity and the Unity player: MainActivity hands it the
 * QuickSDK product code and key.
 */
public abstract class UnityMainActivity extends UnityPlayerActivity {

	public abstract String getProductCode();

	public abstract String getProductKey();
}
