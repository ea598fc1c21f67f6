/*
 * Passes web view navigation events to the web page. URL interception goes to handleUrl, and page
 * finish is forwarded. Page start resets and shows the progress bar and sets networkImagesBlocked,
 * which the chrome handler clears at 100 percent.
 */
package com.zz.sdk.dialog;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebPage host;

    WebPageClient(WebPage webPage) {
        this.host = webPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return host.handleUrl(webView, str);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        webView.getSettings().setBlockNetworkImage(false);
        host.networkImagesBlocked = true;
        host.progressBar.setVisibility(0);
        host.progressBar.setProgress(0);
        host.notifyPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        host.notifyPageFinished(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Prefixing "" turns a null description into the text "null" instead of passing null on.
        host.showError((CharSequence) ("" + str));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any certificate error cancels the load, so such pages are never displayed.
        sslErrorHandler.cancel();
    }
}
