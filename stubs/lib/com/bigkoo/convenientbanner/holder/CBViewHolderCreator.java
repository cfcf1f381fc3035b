// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) written for this project,
// with only the members the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
