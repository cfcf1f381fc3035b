/*
 * Despite the LinearLayoutManager name, this extends StaggeredGridLayoutManager and applies the
 * same guard: any IndexOutOfBoundsException from the parent's layout pass is logged and printed
 * rather than rethrown.
 */
package com.app.ruilanshop.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import cn.com.cunw.core.utils.LoggerUtil;

/**
 * 用于解决rv出现jave.lang.indexoutofboundsexception
 */
public class RecyclerViewNoBugLinearLayoutManager extends StaggeredGridLayoutManager {


    /**
     * spanCount sets how many spans run across the given orientation.
     */
    public RecyclerViewNoBugLinearLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler,state);
        } catch (IndexOutOfBoundsException e) {
            LoggerUtil.e("mjq","异常了异常了异常了异常了异常了");
            e.printStackTrace();
        }
    }
}
