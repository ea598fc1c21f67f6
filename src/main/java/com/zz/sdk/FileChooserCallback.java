package com.zz.sdk;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * FileChooserCallback uses for polymorphism on file choose callback.
 */
public interface FileChooserCallback {
    void showFileChooser(ValueCallback filePathCallback,
                         WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback mUploadMessage, String acceptType);
}
