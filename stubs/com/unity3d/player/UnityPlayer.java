// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): the engine is a host
// that is not rebuilt. It keeps the current activity and prints each message that Java sends to the
// game's scripts; a plain coloured view takes the place of the rendered game.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** What the game's scripts received, oldest first: {gameObject, method, message}. */
    public static final List<String[]> received = new ArrayList<String[]>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(0x20, 0x40, 0x70));
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (received) {
            received.add(new String[]{gameObject, method, message});
        }
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
