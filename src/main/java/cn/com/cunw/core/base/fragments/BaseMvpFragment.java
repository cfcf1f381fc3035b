/*
 * Ties a presenter's lifetime to the fragment. The presenter is made and given the fragment as its
 * view in onCreate, and detached in onDestroy. The layout is either a ready view or a layout
 * resource id. onResume schedules onLazyInitData once per created view; a flag cleared in
 * onDestroyView lets a rebuilt view load again.
 */
package cn.com.cunw.core.base.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cunw.core.base.mvp.BasePresenter;
import cn.com.cunw.core.base.mvp.BaseView;

/**
 * A fragment with a presenter. setLayout() gives a layout id or a view. onBindView runs once the
 * subclass's onCreateView has returned; onLazyInitData runs when the view is first shown, after the
 * subclass's own onResume.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Activity mActivity;
    protected P mPresenter;
    private boolean mLazyLoaded;

    protected abstract P createPresenter();

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view);

    public abstract void onLazyInitData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast requires every subclass to implement BaseView, or onCreate throws
        // ClassCastException.
        mPresenter.attachView((BaseView) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = setLayout();
        if (layout instanceof View) {
            return (View) layout;
        }
        // Any non-View value is taken as a layout id. A non-Integer throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        return inflater.inflate((Integer) layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(savedInstanceState, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stops later onResume calls on the same view from loading again.
        if (!mLazyLoaded) {
            mLazyLoaded = true;
            // Posting runs the load from the view's message queue after the current work. The null
            // check skips it if the view was destroyed before the message ran.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        onLazyInitData();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that when the view is rebuilt, as on returning from the back stack, the next
        // onResume loads again.
        mLazyLoaded = false;
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
