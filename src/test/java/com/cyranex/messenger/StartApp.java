/*
 * Builds MainActivity once and prints the WebView's last loaded URL and user agent, the toolbar's
 * image buttons, the drawer's items and the floating menu's labelled buttons. It asserts nothing,
 * so it fails only if start-up throws or a view or field is missing. It reads the package-visible
 * fields webView, toolBar and fabMenu directly.
 */
package com.cyranex.messenger;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (MainApplication, then the launcher activity, created, started
 * and resumed) and prints what the screen holds. Not part of the test suite: run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        // The shadow reports the URL last passed to loadUrl, or null when nothing was loaded.
        System.out.println("WebView loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("User agent: " + activity.webView.getSettings().getUserAgentString());
        System.out.print("Toolbar buttons:");
        // Only direct children are scanned, and the ImageButton check skips the title views; a
        // button with no content description prints as null.
        for (int i = 0; i < activity.toolBar.getChildCount(); i++) {
            View child = activity.toolBar.getChildAt(i);
            if (child instanceof ImageButton) {
                System.out.print(" [" + child.getContentDescription() + "]");
            }
        }
        System.out.print("\nDrawer items:");
        // Menu.getItem walks top-level items only, so a submenu shows just its own title.
        Menu menu = ((NavigationView) activity.findViewById(com.messengerpro.smartmessenger.R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.print(" [" + menu.getItem(i).getTitle() + "]");
        }
        // The visibility is only reported; the buttons are listed whether the menu is shown or
        // hidden.
        System.out.print("\nFloating menu (" + (activity.fabMenu.getVisibility() == View.VISIBLE ? "shown" : "hidden") + "):");
        for (int i = 0; i < ((ViewGroup) activity.fabMenu).getChildCount(); i++) {
            View child = activity.fabMenu.getChildAt(i);
            // Buttons without label text are left out of the list.
            if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getLabelText() != null) {
                System.out.print(" [" + ((FloatingActionButton) child).getLabelText() + "]");
            }
        }
        System.out.println();
    }
}
