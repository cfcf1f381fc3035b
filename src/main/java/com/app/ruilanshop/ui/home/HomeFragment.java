package com.app.ruilanshop.ui.home;

import android.support.v4.app.Fragment;

/**
 * The home tab. ifItem is set when a category picked here should open in the shop tab, at the
 * position MainActivity holds; the shop clears it once read.
 */
public class HomeFragment extends Fragment {
    public static boolean ifItem = false;
}
