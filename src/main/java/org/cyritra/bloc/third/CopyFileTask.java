/*
 * Runnable that copies one file into the screenshot directory under its own file name, creating
 * that directory first if it is absent, then broadcasts a media-scan request for the copy so media
 * indexes can pick it up, and logs.
 */
package org.cyritra.bloc.third;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.FileUtils;

class CopyFileTask implements Runnable {
    final ThirdAlbum album;
    final String path;

    CopyFileTask(ThirdAlbum album, String path) {
        this.album = album;
        this.path = path;
    }

    @Override
    public void run() {
        // The target keeps only the source's file name, so two sources with the same name map to
        // the same target path.
        String targetPath = StoragePaths.dirs.screenshotDir + "/" + FileUtils.getFileName(path);
        File ScreenShotDir = new File(StoragePaths.dirs.screenshotDir);
        if (!ScreenShotDir.exists()) {
            ScreenShotDir.mkdirs();
        }
        FileUtils.copyFile(path, targetPath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(targetPath));
        intent.setData(uri);
        album.activity.sendBroadcast(intent);
        Logger.info("Copy file success");
    }
}
