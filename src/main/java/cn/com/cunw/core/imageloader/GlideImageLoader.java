/*
 * Loads an address into an ImageView through Glide, with empty default request options unless the
 * caller passes its own.
 */
package cn.com.cunw.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {
    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions();
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, defaultRequestOptions());
    }

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
