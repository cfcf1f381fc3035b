/*
 * Fills one ConvenientBanner page with an attachment. `initView` finds the picture and play views.
 * `updateUI` loads the picture and, only for video attachments, shows the play button and routes
 * taps to the listener given through `setListener`. The play button calls `playing` and the
 * picture calls `play`.
 */
package com.app.ruilanshop.ui.shopinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.cunw.core.imageloader.GlideImageLoader;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.util.ImageUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One banner page of the goods detail. A video page shows a play button: tapping it starts the
 * video, tapping the picture starts it unless it is already playing.
 */
public class BannerViewGoodInfoHolder extends Holder<ShopInfoDto.AttachmentsBean> {
    /**
     * Attachment type that marks a video; any other value is shown as a plain picture.
     */
    public static final int TYPE_VIDEO = 2;
    private Context mContext;
    private ImageView mImage;
    private ImageView mPlay;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnButClickListener mListener;

    public interface OnButClickListener {
        void playing(ShopInfoDto.AttachmentsBean bean);

        void play(ShopInfoDto.AttachmentsBean bean);
    }

    public BannerViewGoodInfoHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public void setListener(OnButClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void initView(View itemView) {
        mImage = itemView.findViewById(R.id.img);
        mPlay = itemView.findViewById(R.id.img_play);
    }

    @Override
    public void updateUI(final ShopInfoDto.AttachmentsBean data) {
        // Loaded for every page, video pages included.
        GlideImageLoader.load(mContext, ImageUtils.getImageUrl(data.getAttachmentUrl()), mImage);
        if (data.getAttachmentType() != TYPE_VIDEO) {
            mPlay.setVisibility(View.GONE);
            // Holders are reused, so clearing the listener keeps a picture page that reuses a
            // former video page from still calling play.
            mImage.setOnClickListener(null);
            return;
        }
        mPlay.setVisibility(View.VISIBLE);
        // The listener reads this page's data, captured through the final parameter.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.playing(data);
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.play(data);
            }
        });
    }
}
