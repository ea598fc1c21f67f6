/*
 * Marks the SDK ready, then fetches bloc info for PollCallBack to handle.
 */
package org.cyritra.bloc.utils;

final class StartCheckRunnable implements Runnable {

    @Override
    public void run() {
        CommonUtils.sdkReady = true;

        CommonUtils.fetchBlocInfo(CommonUtils.appContext,new PollCallBack(this));
    }
}
