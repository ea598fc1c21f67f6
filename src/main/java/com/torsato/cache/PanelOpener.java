/*
 * When the first setting switch turns on, shows the CrashReporter panel for this activity, using
 * the report config from the activity's StatsManager instance.
 */
package com.torsato.cache;

import android.app.Activity;

import com.torsato.crash.CrashReporter;
import com.torsato.listener.SettingFirstSwitchListener;

class PanelOpener implements SettingFirstSwitchListener {
    final Activity activity;
    final ActivityTracker host;


    PanelOpener(ActivityTracker host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        CrashReporter.getInstance().show(this.activity, StatsManager.getInstance(this.activity).getReportConfig());
    }

}
