/*
 * LinearLayoutManager whose layout pass catches an IndexOutOfBoundsException thrown by the parent
 * layout, logs it and prints the trace instead of letting it crash the app. The constructors only
 * forward their arguments to the parent.
 */
package com.app.ruilanshop.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.com.cunw.core.utils.LoggerUtil;

/**
 * 用于解决rv出现jave.lang.indexoutofboundsexception
 */
public class RecyclerViewBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LoggerUtil.e("mjq","lll 异常了");

            e.printStackTrace();
        }
    }
}
