package cn.com.cunw.core.utils;

import android.os.SystemClock;

public class ButCommonUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a tap within 500 ms of the last one taken, which the caller then ignores.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        if (lastClickTime > 0 && time - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
