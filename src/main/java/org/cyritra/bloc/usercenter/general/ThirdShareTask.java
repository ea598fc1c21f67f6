package org.cyritra.bloc.usercenter.general;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * Shares the page's content for the channel the player chose; the channel's result goes to the
 * page's WebController.
 */
class ThirdShareTask implements Runnable {
	final ShareResultCallback callback;
	final BaseThird third;
	final ShareContent content;

	ThirdShareTask(ShareResultCallback callback, BaseThird third, ShareContent content) {
		this.callback = callback;
		this.third = third;
		this.content = content;
	}

	public void run() {
		third.share(content, callback.task.controller);
	}
}
