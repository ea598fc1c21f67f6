/*
 * After the cover copy succeeds, shows the record share dialog using the controller's activity,
 * params, share types, user info, config, extra JSON and options. A failed copy shows the retry
 * toast instead. Loading and the progress bar are then updated the same way as in the other image
 * threads.
 */
package org.cyritra.bloc.usercenter.general;

import android.os.Looper;
import android.view.View;

import java.io.File;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.RecordShareUtil;

/**
 * Copies the cover's cached image into the thumbnail file and then shares the record from this
 * background thread.
 */
class RecordShareThread extends Thread {
	final RecordData record;
	final File file;
	final String url;
	final WebController controller;

	RecordShareThread(WebController controller,File file,String url,RecordData record) {
		this.controller = controller;
		this.file = file;
		this.url = url;
		this.record = record;
	}

	public void run() {
		// Looper.prepare gives this background thread a message queue so the dialog code can run
		// here. Looper.loop at the end then keeps the thread processing messages and does not
		// return until that looper is quit.
		Looper.prepare();
		if (FileUtils.copyFile(CacheUtil.getCachePath(this.url), this.file.getPath())) {
			RecordShareUtil.getInstance().showShareDialog(this.controller.activity, this.record, null, this.controller.params, this.controller.shareTypes, this.controller.userInfoJson, this.controller.baseParams,this.controller.configJson, this.controller.extraJson, this.controller.shareRecordParams,this.controller.recordOptions);
		} else {
			this.controller.showRetryToast();
		}
		this.controller.loading = false;
		if (this.controller.progress == 100) {
			this.controller.setProgressVisibility(View.GONE);
		}
		Looper.loop();
	}
}
