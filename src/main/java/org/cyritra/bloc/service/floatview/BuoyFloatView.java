/*
 * Buoy float built from a BuoyStatusConfig: show2 attaches the view, sets CommonUtils.buoyBlocked
 * and schedules a BuoyDismissTask after the configured seconds. A tap passes the config's URL to
 * BlocManager.showEntrance.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * The server's buoy: shown for its configured seconds, then hidden; a tap opens its page.
 */
public class BuoyFloatView extends BaseFloat {
    final BuoyStatusConfig config;

    public BuoyFloatView(Activity activity, BuoyStatusConfig config) {
        super(activity);
        this.config = config;
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_buoy_float_view), null);
    }

    @Override
    public void show2() {
        super.show2();
        CommonUtils.buoyBlocked = true;
        // Seconds become milliseconds as a long, e.g. 5 gives 5000; each call to show2 posts
        // another task.
        rootView.postDelayed(new BuoyDismissTask(this), config.getSecond() * 1000L);
    }

    @Override
    protected void onClickView(View v) {
        BlocManager.showEntrance(activity, config.getUrl());
    }
}
