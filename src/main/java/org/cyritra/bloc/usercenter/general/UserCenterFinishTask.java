/*
 * Finishes the activity unless it is already finishing, so running the task twice does not call
 * finish again. Any exception is printed.
 */
package org.cyritra.bloc.usercenter.general;

class UserCenterFinishTask implements Runnable {
	final UserCenterActivity activity;

	UserCenterFinishTask(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (!this.activity.isFinishing())
				this.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
