/*
 * Builds a centred `TextView` with the given text and sets it as the adapter's empty view.
 */
package com.app.ruilanshop.util;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EmptyViewBuild {
    /**
     * Shows text in the list while it has no rows.
     */
    public static void build(RecyclerView recyclerView, BaseQuickAdapter adapter, String text) {
        TextView empty = new TextView(recyclerView.getContext());
        empty.setText(text);
        empty.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 120 above and below looks smaller on denser screens.
        empty.setPadding(0, 120, 0, 120);
        adapter.setEmptyView(empty);
    }
}
