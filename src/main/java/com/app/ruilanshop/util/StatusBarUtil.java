/*
 * Holds an activity and a colour resource until `init` applies the colour to the status bar.
 */
package com.app.ruilanshop.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Colours the status bar: StatusBarUtil.with(activity).setColor(R.color.x).init().
 */
public class StatusBarUtil {
    private final Activity mActivity;
    /**
     * Stays 0 until setColor, and init treats 0 as no colour.
     */
    private int mColorRes;

    private StatusBarUtil(Activity activity) {
        this.mActivity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public StatusBarUtil setColor(int colorRes) {
        this.mColorRes = colorRes;
        return this;
    }

    public void init() {
        // setStatusBarColor exists from Lollipop on, so older systems and an unset colour leave
        // the bar as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mColorRes != 0) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mColorRes));
        }
    }
}
