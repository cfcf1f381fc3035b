/*
 * Wraps the path that `FileUtil` resolves for a content `Uri` in a `File`.
 */
package com.app.ruilanshop.util;

import android.content.Context;
import android.net.Uri;

import cn.com.cunw.core.utils.FileUtil;

import java.io.File;

public class FileIOUtils {
    public static File getRealFilePath(Context context, Uri uri) {
        return new File(FileUtil.getRealFilePath(context, uri));
    }
}
