/*
 * Logs at error level; String.valueOf turns a null message into the text null.
 */
package cn.com.cunw.core.utils;

import android.util.Log;

public class LoggerUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
