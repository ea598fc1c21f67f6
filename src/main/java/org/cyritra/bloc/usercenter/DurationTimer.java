/*
 * Adds up how long an event lasted across pause and resume calls, then uploads the total once, in
 * whole seconds, when report is called.
 */
package org.cyritra.bloc.usercenter;

import android.content.Context;

import org.cyritra.bloc.utils.CommonUtils;

public class DurationTimer {
    private int   eventType;
    private String eventName;
    /**
     * Zero marks the timer as paused; pause and resume each act only in their matching state, so
     * repeated calls change nothing.
     */
    private long startTime;
    private long durationMillis;
    private Context context;
    private String extra;

    DurationTimer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DurationTimer create(Context context, int eventType, String eventName, String extInfo) {
        DurationTimer timer = new DurationTimer(context);
        timer.eventType = eventType;
        timer.eventName = eventName;
        timer.startTime = System.currentTimeMillis();
        timer.durationMillis = 0;
        timer.extra = extInfo;
        return timer;
    }

    public void pause() {
        if (startTime > 0) {
            durationMillis += System.currentTimeMillis() - startTime;
            startTime = 0;
        }
    }

    public void resume() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void report() {
        pause();

        // Milliseconds are truncated to whole seconds, so only runs of at least 3000 ms pass the
        // check below; 2999 ms gives 2 and is dropped.
        long duration = durationMillis / 1000;
        String event = eventName;

        // Clearing the name makes any later report send nothing, even after resume.
        eventName = null;
        durationMillis = 0;

        if (duration > 2 && event != null && event.length() > 0) {
            CommonUtils.uploadModuleStay2(context, event, eventType, duration, extra, null);
        }
    }
}
