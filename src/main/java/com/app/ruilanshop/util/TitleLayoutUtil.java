/*
 * Sets up a title bar. The short overload shows the title, makes the left area close the activity
 * and hides the right area. The long overload runs the short one first, then fills and shows the
 * right area with its listener.
 */
package com.app.ruilanshop.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ruilanshop.R;

/**
 * Fills the title bar: the title, a back button that closes the screen and, when given, an action
 * on the right.
 */
public class TitleLayoutUtil {
    public static void loadDefaultTitleLayout(final Activity activity, RelativeLayout titleLayout, String title) {
        ((TextView) titleLayout.findViewById(R.id.tv_title)).setText(title);
        titleLayout.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the activity passed in, not necessarily the one owning the layout.
                activity.finish();
            }
        });
        // Hidden so a bar filled by this overload shows no right action; the other overload turns
        // it back on.
        titleLayout.findViewById(R.id.ll_right).setVisibility(View.GONE);
    }

    public static void loadDefaultTitleLayout(Activity activity, RelativeLayout titleLayout, String title, String right, View.OnClickListener listener) {
        // Must come first, since it hides ll_right; calling it afterwards would hide the action
        // again.
        loadDefaultTitleLayout(activity, titleLayout, title);
        ((TextView) titleLayout.findViewById(R.id.right_name)).setText(right);
        View rightLayout = titleLayout.findViewById(R.id.ll_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(listener);
    }
}
