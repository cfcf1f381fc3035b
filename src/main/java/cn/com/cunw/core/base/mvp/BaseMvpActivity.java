package cn.com.cunw.core.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.cunw.core.base.activities.BaseSupportActivity;

/**
 * A screen with a presenter: it is created and given this view before the layout is set, gets the
 * activity results, and is detached on destroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseSupportActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((BaseView) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
