/*
 * Keeps one WebView in a static field and applies user agent and cookie settings to it. setReferer
 * must run first with that view, because the other WebView calls use the field. isNetworkAvailable
 * needs only a Context.
 */
package com.cyranex.messenger.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Acts on the WebView that setReferer hands it: its user agent and its web session.
 */
public class WebHelper {

    private static WebView webView;

    public static void setReferer(String referer, WebView view) {
        webView = view;
    }

    public static void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    /** Cookies are accepted, third-party ones too, so a login lasts. */
    public static void applySession(String userAgent) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The per-WebView third-party switch exists only from Lollipop, so older releases get only
        // the global switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        setUserAgent(userAgent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, read as offline; a network that exists but is not yet
        // connected also counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
