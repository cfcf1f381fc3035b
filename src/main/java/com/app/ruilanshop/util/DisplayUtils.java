/*
 * Returns the screen width in pixels, read from the activity's display metrics.
 */
package com.app.ruilanshop.util;

import android.app.Activity;

public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
