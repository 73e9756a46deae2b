package com.cyranex.messenger;

/**
 * Stand-in for the interstitial-ad gate before each navigation. Ad services are not rebuilt: it
 * shows no ad and calls back at once, so what waits on the callback still happens.
 */
public class D {

    public static void a(gudamuic.bananaone.a.a_2.a_3 callback) {
        callback.a(true);
    }
}
