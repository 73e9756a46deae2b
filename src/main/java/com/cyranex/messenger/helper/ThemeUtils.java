/*
 * Maps a theme index to one of ten colour resources and paints the toolbar and the floating menu's
 * button with it. It writes straight to MainActivity's toolBar and fabMenu fields, so both must be
 * set before a call.
 */
package com.cyranex.messenger.helper;

import com.cyranex.messenger.MainActivity;
import com.messengerpro.smartmessenger.R;

/**
 * Colours the toolbar and the floating menu's button in the theme's colour, the colours that
 * MainActivity.applyTheme gives the drawer for each index 0 to 9.
 */
public class ThemeUtils {

    /**
     * Position in this array is the theme index; MainActivityTest expects the colour dialog to
     * offer ten entries, one for each colour here.
     */
    private static final int[] themeColors = {R.color.colorPrimary, R.color.color_drark, R.color.color_pink, R.color.color_red,
            R.color.color_green_drak, R.color.color_lime, R.color.color_yellow, R.color.color_cyan,
            R.color.color_purple, R.color.color_slate};

    /** Any other index leaves the colours unchanged. */
    public static void applyTheme(MainActivity activity, int index) {
        if (index < 0 || index >= themeColors.length) {
            return;
        }
        int color = activity.getResources().getColor(themeColors[index]);
        activity.toolBar.setBackgroundColor(color);
        activity.fabMenu.setMenuButtonColorNormal(color);
    }
}
