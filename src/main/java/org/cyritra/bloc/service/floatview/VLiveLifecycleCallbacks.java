/*
 * Ties the voice-live float to activity lifecycle events. Starts and resumes of any activity are
 * forwarded to the float. A pause of the float's own activity saves the room's audio state and
 * mutes it, and destruction of that activity unregisters these callbacks.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import org.cyritra.bloc.utils.VoiceRoomManager;

/**
 * 生命周期响应回调
 */
class VLiveLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final VLiveFloatView view;

    VLiveLifecycleCallbacks(VLiveFloatView view) {
        this.view = view;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        view.onActivityResumed(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        view.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.equals(view.activity)) {
            // The state is read before the mute calls below, so the saved values describe the room
            // as it was before the pause.
            view.wasPlaying = VoiceRoomManager.isMicMuted();
            view.wasLiving = VoiceRoomManager.isSpeakerOn();
            view.pendingResume = VoiceRoomManager.isSpeakerOn();

            // 静音视频音频
            VoiceRoomManager.setVolumeEnabled(false);
            VoiceRoomManager.setMicMute(true);
            view.refreshPlayState();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.equals(view.activity)) {
            // Unregistering needs API 14, the level that added activity lifecycle callbacks.
            if (Build.VERSION.SDK_INT >= 14) {
                view.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

}
