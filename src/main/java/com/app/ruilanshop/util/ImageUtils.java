package com.app.ruilanshop.util;

import android.text.TextUtils;

import com.app.ruilanshop.BuildConfig;

public class ImageUtils {
    /**
     * The server answers picture paths relative to its host; full URLs are kept as they are.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return BuildConfig.API_HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}
