package cn.com.cunw.core.app;

import android.app.Application;

/**
 * The application; it keeps itself for the helpers that need a context outside any screen.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
