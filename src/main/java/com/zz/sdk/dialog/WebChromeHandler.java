/*
 * Feeds page load progress into the web page's progress bar and sets the page's title from the
 * loaded document's title.
 */
package com.zz.sdk.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
    final WebPage host;

    WebChromeHandler(WebPage webPage) {
        this.host = webPage;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        host.progressBar.setProgress(i);
        // At 100 the bar is hidden (8 is GONE), and if network images were flagged as blocked,
        // they are allowed again and the flag is cleared, so this happens once per load.
        if (i >= 100) {
            host.progressBar.setVisibility(8);
            if (host.networkImagesBlocked) {
                webView.getSettings().setBlockNetworkImage(false);
                host.networkImagesBlocked = false;
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        host.setTitle(str);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, str, str2, jsResult);
    }
}
