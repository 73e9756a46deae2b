/*
 * Counts started activities across the process and gives PrefsHelper its Context before any
 * activity is created, so every screen can read settings from its first lifecycle step.
 */
package com.cyranex.messenger;

import android.app.Application;

import com.cyranex.messenger.helper.PrefsHelper;

/**
 * Hands PrefsHelper its Context and tracks whether any activity of the app is started, so the
 * passcode lock shows when the app comes back from the background.
 */
public class MainApplication extends Application {

    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        startedActivities = 0;
        PrefsHelper.init(this);
    }

    public static void activityStarted() {
        startedActivities++;
    }

    public static void activityStopped() {
        startedActivities--;
    }

    /** True while no activity of the app is started, a cold start included. */
    public static boolean wasInBackground() {
        // The count is only right if each activity reports its start and its stop in pairs; zero
        // or below reads as background.
        return startedActivities <= 0;
    }
}
