// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) written for this project,
// with only the members the app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in a horizontal RecyclerView that snaps one page at a time, with a row of point images
 * at the bottom and optional automatic turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private RecyclerView mPager;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    private LinearLayout mIndicator;
    private final PageAdapter mAdapter = new PageAdapter();

    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    private int mCurrentItem;
    private int[] mIndicatorIds;
    private PageIndicatorAlign mAlign = PageIndicatorAlign.ALIGN_PARENT_RIGHT;
    private boolean mPointVisible = true;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime;

    /**
     * Touching the pages does not pause turning in this stub, unlike the library, which stops
     * turning when the banner is touched and starts it again when the finger lifts.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            turnToNextPage();
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        mPager.setAdapter(mAdapter);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mPager);
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(mLayoutManager);
                    if (snapView != null) {
                        int position = mLayoutManager.getPosition(snapView);
                        if (position != mCurrentItem) {
                            mCurrentItem = position;
                            updateIndicator();
                        }
                    }
                }
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicator);
        applyIndicatorAlign();
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCurrentItem = 0;
        mAdapter.notifyDataSetChanged();
        mPager.scrollToPosition(0);
        buildIndicator();
        return this;
    }

    public void setPointViewVisible(boolean visible) {
        mPointVisible = visible;
        mIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * page_indicatorId holds two drawable ids: unselected, then selected.
     */
    public void setPageIndicator(int[] page_indicatorId) {
        mIndicatorIds = page_indicatorId;
        buildIndicator();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        mAlign = align;
        applyIndicatorAlign();
    }

    /**
     * In this stub the flag only decides whether automatic turning wraps from the last page back
     * to the first; in the library, looping also lets the user swipe past either end.
     */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /**
     * Moves on one page every autoTurningTime milliseconds while the banner is attached.
     */
    public void startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        mTurning = true;
        removeCallbacks(mTurnTask);
        if (isAttachedToWindow()) {
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private void turnToNextPage() {
        int count = mDatas.size();
        if (count < 2) {
            return;
        }
        int next = mCurrentItem + 1;
        if (next >= count) {
            if (!mCanLoop) {
                return;
            }
            next = 0;
        }
        mCurrentItem = next;
        updateIndicator();
        if (next == 0) {
            // Wrapping to the first page jumps there without animation in this stub, while the
            // library's loop keeps scrolling forward to the next page.
            mPager.scrollToPosition(0);
        } else {
            mPager.smoothScrollToPosition(next);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            mIndicator.addView(point);
        }
        updateIndicator();
        mIndicator.setVisibility(mPointVisible ? View.VISIBLE : View.GONE);
    }

    private void updateIndicator() {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ImageView point = (ImageView) mIndicator.getChildAt(i);
            point.setImageResource(i == mCurrentItem ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private void applyIndicatorAlign() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (mAlign == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (mAlign == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        mIndicator.setLayoutParams(params);
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(mHolderCreator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mHolderCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.updateUI(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mHolderCreator == null ? 0 : mDatas.size();
        }
    }
}
