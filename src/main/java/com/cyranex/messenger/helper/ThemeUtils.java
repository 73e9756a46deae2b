package com.cyranex.messenger.helper;

import com.cyranex.messenger.MainActivity;
import com.messengerpro.smartmessenger.R;

/**
 * Colours the toolbar and the floating menu's button in the theme's colour, the colours that
 * MainActivity.applyTheme gives the drawer for each index 0 to 9.
 */
public class ThemeUtils {

    /** 0 means opaque red (-65536), which applyTheme gives theme 3 without a colour resource. */
    private static final int[] themeColors = {R.color.colorPrimary, R.color.color_drark, R.color.color_pink, 0,
            R.color.color_green_drak, R.color.color_lime, R.color.color_yellow, R.color.color_cyan,
            R.color.color_purple, R.color.color_slate};

    /** Any other index leaves the colours unchanged. */
    public static void applyTheme(MainActivity activity, int index) {
        if (index < 0 || index >= themeColors.length) {
            return;
        }
        int color = themeColors[index] == 0 ? -65536 : activity.getResources().getColor(themeColors[index]);
        activity.toolBar.setBackgroundColor(color);
        activity.fabMenu.setMenuButtonColorNormal(color);
    }
}
