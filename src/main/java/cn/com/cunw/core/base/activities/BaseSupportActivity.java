package cn.com.cunw.core.base.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Sets the layout from getLayout(). Subclasses bind their views at the end of their own onCreate,
 * so onBindView() and lazyLoad() run after it, in onPostCreate. A screen with @Subscribe methods
 * receives EventBus events until it is destroyed.
 */
public abstract class BaseSupportActivity extends AppCompatActivity {
    private final SupportDelegate mDelegate = new SupportDelegate();
    private boolean mSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                mSubscriber = true;
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onBindView();
        lazyLoad();
    }

    @Override
    protected void onDestroy() {
        if (mSubscriber) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public abstract int getLayout();

    public abstract void onBindView();

    public void lazyLoad() {
    }

    public SupportDelegate getSupportDelegate() {
        return mDelegate;
    }

    public class SupportDelegate {
        public void loadRootFragment(int containerId, Fragment fragment) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
    }
}
