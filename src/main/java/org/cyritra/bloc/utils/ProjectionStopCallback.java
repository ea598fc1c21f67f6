package org.cyritra.bloc.utils;

import android.annotation.TargetApi;
import android.media.projection.MediaProjection;
import android.os.Build;

/**
 * Ends the recording when the screen capture is stopped from outside, such as by the system; from
 * Android 14 a capture must have such a callback before its virtual display is made.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ProjectionStopCallback extends MediaProjection.Callback {
    final RecordUtil owner;

    ProjectionStopCallback(RecordUtil recordUtil) {
        this.owner = recordUtil;
    }

    @Override
    public void onStop() {
        owner.stop(0);
    }
}
