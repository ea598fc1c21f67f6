package org.cyritra.bloc.usercenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.utils.FileUtils;

/**
 * The intents of the page's file chooser, and the picture file each one gives back.
 */
public class ImageUtils {

    /**
     * The camera, which writes its photo to a new file of the SDK's picture folder.
     */
    public static Intent createCameraIntent() {
        File photo = new File(StoragePaths.dirs.picDir, "camera_" + System.currentTimeMillis() + ".jpg");
        FileUtils.createDir(StoragePaths.dirs.picDir);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
    }

    public static Intent createPickImageIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    /**
     * The picked picture, copied into the cache when it comes as a content, or else the
     * camera's photo.
     */
    public static String getPickedImagePath(Context context, Intent captureIntent, Intent data) throws IOException {
        Uri uri = data != null && data.getData() != null ? data.getData() : (Uri) captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        return FileUtils.writeStream(copy.getPath(), context.getContentResolver().openInputStream(uri)) ? copy.getPath() : null;
    }
}
