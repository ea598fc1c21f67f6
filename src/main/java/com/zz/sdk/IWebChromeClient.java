package com.zz.sdk;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient whose openFileChooser overloads all route to
 * {@link #openFileChooser(ValueCallback, String)}.
 */
public abstract class IWebChromeClient extends WebChromeClient {

    /**
     * Default implementation
     * @param uploadFile ValueCallback<Uri>
     */
    public void openFileChooser(ValueCallback uploadFile) {
        openFileChooser(uploadFile, "");
    }

    /**
     * @param uploadFile ValueCallback<Uri>
     * @param acceptType param in HTML input tag
     */
    public abstract void openFileChooser(
            ValueCallback uploadFile,
            String acceptType);

    /**
     * Default implementation
     * @param uploadFile ValueCallback<Uri>
     * @param acceptType param in HTML input tag
     * @param capture HTML input tag
     */
    @Override
    public void openFileChooser(
            ValueCallback uploadFile,
            String acceptType,
            String capture) {
        openFileChooser(uploadFile, acceptType);
    }

    /**
     * This function is main function for customize
     * @param filePathCallback ValueCallback<Uri[]>
     */
    @Override
    public abstract boolean onShowFileChooser(WebView webView,
                                              ValueCallback filePathCallback,
                                              WebChromeClient.FileChooserParams fileChooserParams);
}
