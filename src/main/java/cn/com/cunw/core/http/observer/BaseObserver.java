/*
 * An RxJava observer that turns a request's outcome into callbacks. onSubscribe may open a
 * progress dialog, and onNext, onError and onComplete each close it before anything else. onNext
 * checks a BaseResponse code and sends failures to onError(code, msg). A thrown error becomes code
 * -1 with the exception text.
 */
package cn.com.cunw.core.http.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.com.cunw.core.base.response.BaseResponse;
import cn.com.cunw.core.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's answer. A success envelope goes to onSuccess; an error envelope or a
 * failed request goes to onError(code, msg), which shows msg unless overridden. With showLoading a
 * loading dialog shows until the answer arrives.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final Context mContext;
    private final boolean mShowLoading;
    private ProgressDialog mDialog;

    public BaseObserver(Context context) {
        this(context, true);
    }

    public BaseObserver(Context context, boolean showLoading) {
        this.mContext = context;
        this.mShowLoading = showLoading;
    }

    public abstract void onSuccess(T response);

    protected void onError(String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs an Activity that is not finishing; with any other context no dialog
        // shows, even when showLoading is true.
        if (mShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
    }

    @Override
    public void onNext(T t) {
        // Closing the dialog here removes it as soon as the answer arrives, before onComplete.
        hideLoading();
        // Values that are not a BaseResponse go to onSuccess without any check.
        if (t instanceof BaseResponse && !((BaseResponse) t).isSuccess()) {
            onError(String.valueOf(((BaseResponse) t).getCode()), ((BaseResponse) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // Code -1 keeps transport failures apart from the codes the server sends.
        onError("-1", "网络异常：" + e.getMessage());
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later calls do nothing.
        mDialog = null;
    }
}
