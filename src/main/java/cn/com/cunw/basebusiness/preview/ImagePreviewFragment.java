/*
 * Builds a swipeable gallery from a start index and a list of image addresses. newInstance stores
 * both in the fragment's arguments, and onCreateView reads them back to build a ViewPager made in
 * code, with no layout file. Its adapter creates one ImageView per page when the pager asks for it
 * and hands the address to GlideImageLoader. It removes the view again when the pager drops that
 * page.
 */
package cn.com.cunw.basebusiness.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cunw.core.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures one page each, starting at the given position.
 */
public class ImagePreviewFragment extends Fragment {
    private static final String POSITION = "position";
    private static final String URLS = "urls";

    /**
     * Wraps the single address in a one-item list, so a single picture goes through the same path
     * as a gallery.
     */
    public static ImagePreviewFragment newInstance(int position, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        return newInstance(position, urls);
    }

    /**
     * Arguments live in a Bundle, so they are restored when the system recreates the fragment.
     */
    public static ImagePreviewFragment newInstance(int position, ArrayList<String> urls) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putStringArrayList(URLS, urls);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> list = getArguments().getStringArrayList(URLS);
        // A missing list becomes an empty one: getCount then returns 0 and the pager shows no
        // pages.
        final ArrayList<String> urls = list == null ? new ArrayList<String>() : list;
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The ImageView returned by instantiateItem is itself the page key, so a view
                // matches only its own object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the picture asynchronously; the view is added at once and fills in
                // when the picture arrives.
                GlideImageLoader.load(container.getContext(), urls.get(position), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so a page outside the pager's
                // kept range frees its view.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, because a ViewPager with no adapter ignores setCurrentItem. The
        // pager clamps an index past the end to the last page.
        pager.setCurrentItem(getArguments().getInt(POSITION));
        return pager;
    }
}
