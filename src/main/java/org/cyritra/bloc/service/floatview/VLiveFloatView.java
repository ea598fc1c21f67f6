package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;

/**
 * The live float: a tap opens the live panel, which shows the float again when it closes. While
 * its activity is paused the room's mic and speaker are muted, and put back on resume. A voice
 * room invite broadcast from within the app opens the panel at that room.
 */
public class VLiveFloatView extends BaseFloat {
    public static final String ACTION_JOIN_ROOM = "org.cyritra.bloc.joinroom";
    boolean wasPlaying;
    boolean wasLiving;
    boolean pendingResume;

    public VLiveFloatView(Activity activity) {
        super(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(new VLiveLifecycleCallbacks(this));
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(new VoiceRoomReceiver(this), new IntentFilter(ACTION_JOIN_ROOM), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(new VoiceRoomReceiver(this), new IntentFilter(ACTION_JOIN_ROOM));
        }
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_vlive_float_view), null);
    }

    @Override
    protected void onClickView(View v) {
        VLiveDialog dialog = VLiveDialog.getOrCreate(activity);
        dialog.setOnDismissListener(new VLiveDismissListener(this));
        hide();
        dialog.show();
    }

    void onActivityResumed(Activity resumed) {
        if (resumed.equals(activity) && pendingResume) {
            pendingResume = false;
            VoiceRoomManager.setVolumeEnabled(wasLiving);
            VoiceRoomManager.setMicMute(wasPlaying);
            refreshPlayState();
        }
    }

    /**
     * The float shows whether the room's speaker is on.
     */
    void refreshPlayState() {
        if (rootView != null) {
            rootView.setSelected(VoiceRoomManager.isSpeakerOn());
        }
    }
}
