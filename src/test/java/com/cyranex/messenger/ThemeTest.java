/*
 * For three themes, opens the theme chooser from the toolbar or the drawer and picks an entry.
 * Each time it checks the saved Theme pref, that MainActivity was recreated, and that a finished
 * page gets the theme's CSS injected as Base64 inside a javascript: URL. It also checks that the
 * toolbar, the drawer header and the drawer text take the theme colour. One controller is reused,
 * so each choice starts from the activity the previous one recreated.
 */
package com.cyranex.messenger;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.util.Base64;

import com.cyranex.messenger.helper.PrefsHelper;
import com.messengerpro.smartmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void choosingAThemeSavesItRecreatesTheScreenAndColoursPagesToolbarAndDrawer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Green and Dark from the toolbar's theme button, Lime from the drawer's colour themes item.
        Object[][] choices = {{4, "greenstyle.css", R.color.color_green_drak, false},
                {5, "limestyle.css", R.color.color_lime, true},
                {1, "blackstyle.css", R.color.color_drark, false}};
        // Each row is {index into themeNames and the dialog list, CSS asset, colour resource, open
        // from the drawer}.
        for (Object[] choice : choices) {
            MainActivity before = controller.get();
            if ((Boolean) choice[3]) {
                ((NavigationView) before.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_colorThemes, 0);
            } else {
                before.findViewById(R.id.imageButtonTheme).performClick();
            }
            // Proves the dialog lists its themes in themeNames order, so clicking that index picks
            // the named theme.
            assertEquals(MainActivity.themeNames[(Integer) choice[0]], ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem((Integer) choice[0]));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem((Integer) choice[0]);
            // Runs the tasks the click posted to the main looper before the pref and the new
            // activity are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Both sides are Integers here, so the stored index must equal the clicked one, e.g. 4
            // for the green row.
            assertEquals(choice[0], PrefsHelper.load("Theme", 0));

            MainActivity after = controller.get();
            // A different instance from the controller shows that the activity was recreated.
            assertNotSame(before, after);
            // Robolectric loads no real pages, so the client's page-finished hook is called by
            // hand to trigger the injection.
            shadowOf(after.webView).getWebViewClient().onPageFinished(after.webView, "https://m.facebook.com/");
            String script = shadowOf(after.webView).getLastLoadedUrl();
            // NO_WRAP keeps the Base64 on one line, as the script must carry it; the script is the
            // failure message.
            assertTrue(script, script.startsWith("javascript:") && script.contains(Base64.encodeToString(MainActivityTest.readAsset(after, (String) choice[1]), Base64.NO_WRAP)));

            // The toolbar background must be a ColorDrawable, or the cast below throws
            // ClassCastException.
            int color = after.getResources().getColor((Integer) choice[2]);
            assertEquals(color, ((ColorDrawable) after.toolBar.getBackground()).getColor());
            // Opens the drawer before its header and item colours are checked.
            after.findViewById(R.id.imageMenuLeft).performClick();
            assertEquals(color, ((ColorDrawable) after.headerLayout.getBackground()).getColor());
            assertEquals(color, after.navigationView.getItemTextColor().getDefaultColor());
        }
    }
}
