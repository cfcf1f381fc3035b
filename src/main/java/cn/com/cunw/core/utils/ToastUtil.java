package cn.com.cunw.core.utils;

import android.widget.Toast;

import cn.com.cunw.core.app.BaseApplication;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void show(String msg) {
        desMiss();
        sToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void desMiss() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
