/*
 * Loads the builder's text as a URL in the controller's web view. The text is read when the task
 * runs, not when it is created, so anything appended to the builder before then is included.
 */
package org.cyritra.bloc.usercenter.general;

class WebLoadUrlTask implements Runnable {
	final StringBuilder builder;
	final WebController controller;

	WebLoadUrlTask(WebController controller, StringBuilder builder) {
		this.controller = controller;
		this.builder = builder;
	}

	public void run() {
		this.controller.webView.loadUrl(this.builder.toString());
	}
}
