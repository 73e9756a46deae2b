/*
 * Keeps the activity it was built with and calls reloadPage on it each time it runs, however often
 * it is posted.
 */
package com.cyranex.messenger.helper;

import com.cyranex.messenger.MainActivity;

/** Reloads the last page the app opened; MainActivity.refreshUi runs it on the UI thread. */
public class UiRefreshRunnable implements Runnable {

    private final MainActivity activity;

    public UiRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reloadPage();
    }
}
