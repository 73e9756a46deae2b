/*
 * Builds the user agent from the device's Android release and model plus a fixed browser
 * signature, with the package name appended last, which MainActivityTest checks.
 */
package com.cyranex.messenger;

import android.os.Build;

/**
 * The web session's user agent: a mobile browser's, naming the app's package.
 */
public class SessionHelper {

    public static String getSession(String packageName) {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36 " + packageName;
    }
}
