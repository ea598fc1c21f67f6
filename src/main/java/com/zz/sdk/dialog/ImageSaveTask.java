/*
 * Runs off the UI thread to fetch an image for the current account and write it into the external
 * camera folder. It builds the request from the app key and the account manager's username,
 * encrypted password and uid, then streams the response into a new file and asks the media scanner
 * to index it. It reports to the dialog's message handler with what 0 for a saved image and what 1
 * for any failure.
 */
package com.zz.sdk.dialog;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Message;

import com.zz.crypto.AesCrypto;
import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.FeatureCheck;
import com.zz.sdk.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageSaveTask implements Runnable {
    final RealNameDialog host;

    ImageSaveTask(RealNameDialog realNameDialog) {
        this.host = realNameDialog;
    }

    // Downloads the account image, stores it in the camera folder and registers it with the media store.
    @Override
    public void run() {
        // When the zz.server system property is set, it replaces the default base address, and the
        // form fields are passed as alternating name and value strings, with is_public set to 1 or
        // 0 by the feature check.
        InputStream stream = host.apiClient.download(
            System.getProperty("zz.server", "http://i.game-portal.example/") + "sdkImg/index",
            2,
            new String[]{
                "appkey", AppConfig.getAppKey(),
                "username", host.accountManager.getUsername(),
                "password", AesCrypto.encrypt("", host.accountManager.getPassword()),
                "uid", host.accountManager.getUid(),
                "is_public", FeatureCheck.isPublic() ? "1" : "0",
                "type", "2"
            }
        );
        // A null stream skips file creation entirely and reports failure with what 1.
        if (stream != null) {
            FileOutputStream fileOutputStream = null;
            String absolutePath =
                new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera").getAbsolutePath();
            // Copies the stream in 2048-byte chunks until read returns -1 at the end of the
            // stream.
            byte[] buffer = new byte[2048];
            int read;
            try {
                File file = host.createImageFile(absolutePath, host.generateImageName());
                // createImageFile can return null, and in that case failure is reported while the
                // finally block still closes the download stream.
                if (file == null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    host.messageHandler.sendMessage(message);
                    return;
                }
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                // Scanning makes the saved file visible to gallery apps, and the success message
                // goes out only after the flush.
                MediaScannerConnection.scanFile(host.context, new String[]{file.getAbsolutePath()}, null, null);
                Message message = Message.obtain();
                message.what = 0;
                host.messageHandler.sendMessage(message);
            } catch (IOException e5) {
                Logger.log("down failed" + e5.toString());
                Message message3 = Message.obtain();
                message3.what = 1;
                host.messageHandler.sendMessage(message3);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e4) {
                    }
                }
            }
        } else {
            Message message2 = Message.obtain();
            message2.what = 1;
            host.messageHandler.sendMessage(message2);
        }
    }
}
