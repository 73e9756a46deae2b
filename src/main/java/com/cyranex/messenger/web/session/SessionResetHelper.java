/*
 * Removes every cookie from the shared CookieManager, session ones included. From Lollipop on it
 * uses the asynchronous call with no callback, and before that the older synchronous one.
 */
package com.cyranex.messenger.web.session;

import android.os.Build;
import android.webkit.CookieManager;

/**
 * Ends the web session by removing its cookies.
 */
public class SessionResetHelper {

    public static void reset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }
}
