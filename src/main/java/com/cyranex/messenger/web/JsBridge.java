/*
 * Exposes one method, retry, to page script. JavascriptInterface methods run on a WebView
 * background thread rather than the main thread, so retry only hands over to refreshUi.
 */
package com.cyranex.messenger.web;

import android.webkit.JavascriptInterface;

import com.cyranex.messenger.MainActivity;

/**
 * The page's bridge to the app, added as JSInterface. The offline page's retry button calls it.
 */
public class JsBridge {

    private final MainActivity activity;

    public JsBridge(MainActivity activity, String name) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void retry() {
        this.activity.refreshUi();
    }
}
