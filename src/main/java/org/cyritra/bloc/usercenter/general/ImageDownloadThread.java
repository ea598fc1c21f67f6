/*
 * Background thread that copies the image already cached for a URL into the target file. On
 * success it reports the file's absolute path to the callback; on failure it shows the
 * controller's retry toast.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import java.io.File;

import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.FileUtils;

class ImageDownloadThread extends Thread {
	final WebController controller;
	final File file;
	final String url;
	final CallBack callback;

	ImageDownloadThread(WebController controller, File file, String url,CallBack callback) {
		this.controller = controller;
		this.file = file;
		this.url = url;
		this.callback=callback;
	}

	public void run() {
		// Creates the shareNoMedia file when it does not already exist as a file.
		if (!FileUtils.isFile(StoragePaths.dirs.shareNoMedia)) {
			FileUtils.createFile(StoragePaths.dirs.shareNoMedia);
		}
		// The parent directory is created before the copy so the target path has a directory to
		// land in.
		FileUtils.createDir(this.file.getParent());
		if (FileUtils.copyFile(CacheUtil.getCachePath(this.url), this.file.getPath())) {
			if(callback!=null)callback.onCall(file.getAbsolutePath());
		} else {
			this.controller.showRetryToast();
		}
		// Loading is cleared in both outcomes. The progress bar is hidden here only when page
		// progress already reads 100.
		this.controller.loading = false;
		if (this.controller.progress == 100) {
			this.controller.setProgressVisibility(View.GONE);
		}
	}
}
