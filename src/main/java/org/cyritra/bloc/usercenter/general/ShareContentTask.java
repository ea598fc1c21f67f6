/*
 * Shows the controller's third-party share UI for one prepared ShareContent, passing the
 * controller as the second argument. As a Runnable it can be posted to the main thread.
 */
package org.cyritra.bloc.usercenter.general;

import org.cyritra.bloc.third.domain.ShareContent;

class ShareContentTask implements Runnable {
	final ShareContent content;
	final WebController controller;

	ShareContentTask(WebController controller,ShareContent content) {
		this.controller = controller;
		this.content = content;
	}

	public void run() {
        this.controller.thirdPartyShare.showWith(this.content,this.controller);
	}
}
