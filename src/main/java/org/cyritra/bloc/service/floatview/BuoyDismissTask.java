/*
 * Runnable that hides the buoy float and then changes two shared flags in CommonUtils: buoyBlocked
 * is cleared and dialogBlocked is set.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.utils.CommonUtils;

/**
 * 隐藏浮标任务
 */
class BuoyDismissTask implements Runnable {

    final BuoyFloatView floatView;

    BuoyDismissTask(BuoyFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.hide();
        CommonUtils.buoyBlocked = false;
        CommonUtils.dialogBlocked = true;
    }

}
