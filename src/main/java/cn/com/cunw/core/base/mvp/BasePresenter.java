package cn.com.cunw.core.base.mvp;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the screen's model and, between attachView and detachView, its view. Results that arrive
 * after detachView find mView null.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    protected Context mContext;
    protected M mModel;
    protected V mView;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.mModel = bindModel();
    }

    public abstract M bindModel();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * The screen's activity results, handed on by the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
