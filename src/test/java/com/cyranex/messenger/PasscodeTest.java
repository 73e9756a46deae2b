/*
 * Drives MainActivity through Robolectric to check the passcode lock: setting it from the drawer,
 * being sent to LockScreen on coming back after more than 60 s away, wrong and right unlocks, and
 * turning it off. comeBackAfter uses the controller field, so a test must assign it first. It ages
 * the saved LOCK_TIME pref rather than the clock. enter builds a fresh screen each time, so
 * SettingPassActivity, LockScreen and MainActivity are linked in these checks only through the
 * prefs that PrefsHelper reads back.
 */
package com.cyranex.messenger;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.cyranex.messenger.helper.PrefsHelper;
import com.messengerpro.smartmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Null until a test assigns it, and JUnit gives each test a new instance, so comeBackAfter
     * throws NullPointerException in a test that never sets it.
     */
    private ActivityController<MainActivity> controller;

    /**
     * The app goes to the background and comes back the given seconds later (the clock is the
     * real one: the last in-app navigation's time is moved back instead); returns what it started.
     */
    private Intent comeBackAfter(int seconds) {
        controller.pause().stop();
        // Runs after stop, so the edit lands between leaving and returning; 61 moves the stored
        // time 61000 ms back, which looks like more than 60 s away. The 1000L keeps the product in
        // long arithmetic, and the cast needs the stored value to be a Long (0L when absent).
        PrefsHelper.save("LOCK_TIME", (Long) PrefsHelper.load("LOCK_TIME", 0L) - seconds * 1000L);
        controller.restart().resume();
        // Takes the next started intent off the queue, or null when nothing was started, so
        // asserting null means no lock screen.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private <T extends android.app.Activity> T enter(Class<T> screen, String passcode, int button) {
        // setup() creates, starts and resumes a new instance, so nothing typed into an earlier one
        // carries over.
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.passcodeInput)).setText(passcode);
        // The caller checks isFinishing on the returned activity: finishing means the screen
        // accepted the input.
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void aPasscodeSetFromTheDrawerLocksTheAppWhenItComesBackUntilTurnedOff() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pascode, 0);
        // Only the intent is checked; the passcode screen is then built separately by enter, not
        // from this intent.
        assertEquals(SettingPassActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // An empty passcode is refused: the screen stays open, a toast explains why and
        // PasscodeEnable stays false.
        assertFalse(enter(SettingPassActivity.class, "", R.id.buttonSave).isFinishing());
        assertEquals("Enter a passcode first", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) PrefsHelper.load("PasscodeEnable", false));
        assertTrue(enter(SettingPassActivity.class, "1234", R.id.buttonSave).isFinishing());
        assertTrue((Boolean) PrefsHelper.load("PasscodeEnable", false));

        // 61 s is just past the 60 s window, so the lock screen must be started.
        assertEquals(LockScreen.class.getName(), comeBackAfter(61).getComponent().getClassName());
        LockScreen lock = enter(LockScreen.class, "0000", R.id.buttonUnlock);
        assertFalse(lock.isFinishing());
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        // A wrong code also empties the input field.
        assertEquals("", ((EditText) lock.findViewById(R.id.passcodeInput)).getText().toString());
        assertTrue(enter(LockScreen.class, "1234", R.id.buttonUnlock).isFinishing());
        // Back from the lock screen it does not ask again.
        assertNull(comeBackAfter(1));

        // An in-app navigation within 60 s shows no lock screen on the way back.
        controller.get().findViewById(R.id.imageButtonNewFeed).performClick();
        assertNull(comeBackAfter(30));

        // Disable is pressed with an empty field, so turning the lock off does not ask for the
        // passcode; the 61 s absence after it must then start nothing.
        enter(SettingPassActivity.class, "", R.id.buttonDisable);
        assertNull(comeBackAfter(61));
    }

    @Test
    public void backOnTheLockScreenLeavesTheApp() {
        // Built directly, with no passcode saved and no MainActivity behind it.
        LockScreen lock = Robolectric.buildActivity(LockScreen.class).setup().get();
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }
}
