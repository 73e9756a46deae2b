/*
 * Keeps the activity it was built with and calls loadPendingUrl on it each time it runs; whoever
 * posts it picks the thread.
 */
package com.cyranex.messenger.helper;

import com.cyranex.messenger.MainActivity;

/** Loads the activity's pending URL. */
public class UpdateRunnable implements Runnable {

    private final MainActivity activity;

    public UpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadPendingUrl();
    }
}
