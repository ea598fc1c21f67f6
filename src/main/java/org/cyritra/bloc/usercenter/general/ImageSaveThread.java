/*
 * Runs the copy on its own thread so it does not block the UI. On success it hands the file and
 * the share text to controller.shareContent; on failure it shows the retry toast. Unlike
 * ImageDownloadThread it does not create the file's parent directory, so that directory must
 * already exist.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import java.io.File;

import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.FileUtils;

/**
 * Copies the URL's cached image into the share file and then shares it with title, description and link.
 */
class ImageSaveThread extends Thread {
	final WebController controller;
	final File file;
	final String url;
	final String title;
	final String desc;
	final String link;

	ImageSaveThread(WebController controller, File file, String url,String title,String desc,String link) {
		this.controller = controller;
		this.file = file;
		this.url = url;
		this.title=title;
		this.desc=desc;
		this.link=link;
	}

	public void run() {
		// Creates the shareNoMedia file when it does not already exist as a file.
		if (!FileUtils.isFile(StoragePaths.dirs.shareNoMedia)) {
			FileUtils.createFile(StoragePaths.dirs.shareNoMedia);
		}
		if (FileUtils.copyFile(CacheUtil.getCachePath(this.url), this.file.getPath())) {
			this.controller.shareContent(title, desc, link, this.file);
		} else {
			this.controller.showRetryToast();
		}
		// Loading is cleared whether or not the copy worked. The progress bar is hidden only if
		// progress already reads 100.
		this.controller.loading = false;
		if (this.controller.progress == 100) {
			this.controller.setProgressVisibility(View.GONE);
		}
	}
}
