/*
 * Sets the controller's progress bar to the given View visibility. As a Runnable it can be posted
 * to the main thread, where view changes must happen.
 */
package org.cyritra.bloc.usercenter.general;

class SetVisibilityTask implements Runnable {
	final int visibility;
	final WebController controller;

	SetVisibilityTask(WebController controller,int visibility) {
		this.controller = controller;
		this.visibility=visibility;
	}

	public void run() {
        this.controller.progressBar.setVisibility(this.visibility);
	}
}
