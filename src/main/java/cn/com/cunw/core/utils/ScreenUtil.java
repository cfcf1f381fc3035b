/*
 * Screen sizes come from the system resources and need no context; dip2px uses the given context's
 * density.
 */
package cn.com.cunw.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size in pixels and dp to pixel conversion.
 */
public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
