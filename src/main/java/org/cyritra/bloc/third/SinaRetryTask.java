/*
 * Re-sends an image share thread's message through its outer object, using that thread's API and
 * message.
 */
package org.cyritra.bloc.third;

class SinaRetryTask implements Runnable {
    final ThirdSina.ImageShareThread shareTask;

    SinaRetryTask(ThirdSina.ImageShareThread shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        shareTask.outer.sendMultiMessage(shareTask.api, shareTask.message);
    }
}
