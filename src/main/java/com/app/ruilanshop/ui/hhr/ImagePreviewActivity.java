/*
 * Shows one image or a list of images in an ImagePreviewFragment, under a title bar labelled 协议.
 * onBindView reads the intent extras and sets up the title. lazyLoad then chooses the fragment
 * form from those extras and loads it into fl_content. The annotated views are bound in onCreate,
 * after the base class setup.
 */
package com.app.ruilanshop.ui.hhr;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cunw.basebusiness.preview.ImagePreviewFragment;
import cn.com.cunw.core.base.activities.BaseSupportActivity;

import com.app.ruilanshop.R;
import com.app.ruilanshop.util.TitleLayoutUtil;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseSupportActivity {
    public static final int TYPE_BASE = 0;//默认
    public static final int TYPE_SAVE = 1;//保存
    public static final int TYPE_CHAT = 2;

    private static final int ACTION_SAVE = 1;

    public String url;
    public ArrayList<String> urls;

    public int position;
    /**
     * Starts as TYPE_BASE. Nothing in this class changes it.
     */
    public int type = TYPE_BASE;
    private ImagePreviewFragment mFragment;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.right_name)
    TextView rightName;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    public void onBindView() {
        // A single image URL. When it is present and non-empty, it takes priority over the list.
        url = getIntent().getStringExtra("image_url");
        // Without it, the list of urls and the page to open come from the "urls" and "position" extras.
        urls = getIntent().getStringArrayListExtra("urls");
        position = getIntent().getIntExtra("position", 0);
        TitleLayoutUtil.loadDefaultTitleLayout(this, mRlTitle, "协议");
    }

    @Override
    public void lazyLoad() {
        // An empty or missing image_url falls back to urls, which is null if that extra is also
        // absent. For example, image_url "" with urls holding three entries and position 2 opens
        // the list at its third image.
        if (url != null && !url.equals("")) {
            mFragment = ImagePreviewFragment.newInstance(position, url);
        } else {
            mFragment = ImagePreviewFragment.newInstance(position, urls);
        }
        // The fragment becomes the root fragment of the fl_content container bound below.
        getSupportDelegate().loadRootFragment(R.id.fl_content, mFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs only after super.onCreate returns. Until then, the @BindView fields are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_preview;
    }

}
