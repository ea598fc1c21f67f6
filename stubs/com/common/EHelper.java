// Stand-in for the game's script-interpreter helper (com.common.EHelper), which the Unity build ships.
package com.common;

import android.app.Activity;

public class EHelper {
    public static Activity activity;

    public static void InitEinterpreter(Activity owner) {
        activity = owner;
    }
}
