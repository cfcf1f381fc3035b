/*
 * Turns a picker's Uri into a path on disk. It tries the Uri's own path first, then the media
 * store's data column, then a copy of the content in the app's cache folder.
 */
package cn.com.cunw.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * The file behind a file or content Uri. A content Uri without a file path (as from a
     * document provider) is copied into the cache folder and that copy's path is returned.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Providers without this column may throw or return no row; both cases fall through to
            // the copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The column's path is used only if that file still exists.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The name comes from the current time, so each call writes a new cache file. It always
        // ends in .jpg, whatever the content is.
        File copy = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            // If opening or copying fails, the exception is printed and the path is still
            // returned, whether or not the copy was written.
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }
}
