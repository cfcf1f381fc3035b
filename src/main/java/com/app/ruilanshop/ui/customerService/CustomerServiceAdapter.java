/*
 * Binds one chat-log entry to a single row layout that holds every message variant, showing only
 * the variant that fits the entry and hiding the rest. The side comes from fromOrTo: 0 puts the
 * message on the right with the customerr head picture, and any other value puts it on the left
 * with the user head picture. The type then picks one of three forms: a text bubble (0 or 2), a
 * card with a title and a title image (1), or an image whose path is the content (3). Every image
 * path is passed through ImageUtils.getImageUrl before it is loaded.
 */
package com.app.ruilanshop.ui.customerService;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cunw.core.imageloader.GlideImageLoader;
import cn.com.cunw.core.utils.DateUtil;
import cn.com.cunw.core.views.CircleImageView;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.util.ImageUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<ServiceDto, BaseViewHolder> {
    public CustomerServiceAdapter(@Nullable List<ServiceDto> data) {
        // Every row uses the one im_item layout, so convert must set the visibility of each
        // variant it relies on, because holders are reused between rows.
        super(R.layout.im_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDto item) {
        LinearLayout leftLayout = helper.getView(R.id.leftLayout);
        RelativeLayout shopLayout = helper.getView(R.id.shoplayout);
        RelativeLayout rightLayout = helper.getView(R.id.rightLayout);
        ImageView shopImg = helper.getView(R.id.shopimg);
        CircleImageView leftImg = helper.getView(R.id.leftImg);
        CircleImageView rightImg = helper.getView(R.id.rightImg);
        CircleImageView rightImg1 = helper.getView(R.id.rightImg1);
        TextView tvLeft = helper.getView(R.id.tv_left);

        RelativeLayout shopLayout2 = helper.getView(R.id.shoplayout2);
        ImageView shopImg2 = helper.getView(R.id.shopimg2);
        CircleImageView rightImg2 = helper.getView(R.id.rightImg2);
        TextView shopname2 = helper.getView(R.id.shopname2);
        TextView time = helper.getView(R.id.time);
        TextView shopname = helper.getView(R.id.shopname);
        TextView tvRight = helper.getView(R.id.tv_right);
        ImageView imgRight = helper.getView(R.id.img_right);
        ImageView imgLeft = helper.getView(R.id.img_left);
        // createTime is read as a long; if it is empty or not a number, the time text is cleared.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            try {
                time.setText(DateUtil.formatDate2(Long.valueOf(item.getCreateTime())));
            } catch (Exception e) {
                time.setText("");
            }
        } else {
            time.setText("");
        }
        // Sender 0 first hides both left-side containers, so only the right bubble or the right
        // card can stay visible. A type outside 0 to 3 sets neither right container.
        if(item.getFromOrTo()==0){
            leftLayout.setVisibility(View.GONE);
            shopLayout2.setVisibility(View.GONE);

            // Types 0 and 2 render the same way: the content string is shown as text, and the
            // image slot in the bubble is hidden.
            if(item.getType()==0||item.getType()==2){//文字
                rightLayout.setVisibility(View.VISIBLE);
                shopLayout.setVisibility(View.GONE);

                imgRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(item.getContent());
                if (!TextUtils.isEmpty(item.getCustomerrHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getCustomerrHeadPic()), rightImg);
                }
            }else if(item.getType()==1){
                shopLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
                shopname.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getTitleUrl())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getTitleUrl()), shopImg);
                }
                if (!TextUtils.isEmpty(item.getCustomerrHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getCustomerrHeadPic()), rightImg1);
                }
            }else  if(item.getType()==3){
                rightLayout.setVisibility(View.VISIBLE);
                shopLayout.setVisibility(View.GONE);
                imgRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCustomerrHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getCustomerrHeadPic()), rightImg);
                }
                GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getContent()), imgRight);

            }
        }else{
            // Any non-zero sender hides the right-side containers. The left branch mirrors the
            // right one but reads the user head picture.
            rightLayout.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);

            if(item.getType()==0||item.getType()==2){
                leftLayout.setVisibility(View.VISIBLE);
                shopLayout2.setVisibility(View.GONE);
                tvLeft.setVisibility(View.VISIBLE);
                imgLeft.setVisibility(View.GONE);
                tvLeft.setText(item.getContent());
                if (!TextUtils.isEmpty(item.getUserHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getUserHeadPic()), leftImg);
                }
            }else if(item.getType()==1){
                // The left card rounds both the title image and the head picture with a 20-pixel
                // corner radius through Glide's RoundedCorners transform, which the right card
                // does not apply.
                shopLayout2.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.GONE);
                shopname2.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getTitleUrl())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getTitleUrl()), shopImg2,RequestOptions.bitmapTransform(new RoundedCorners(20)));
                }
                if (!TextUtils.isEmpty(item.getUserHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getUserHeadPic()), rightImg2,RequestOptions.bitmapTransform(new RoundedCorners(20)));
                }
            }else if(item.getType()==3){
                leftLayout.setVisibility(View.VISIBLE);
                shopLayout2.setVisibility(View.GONE);

                // The text is still set while the text view is hidden. Only the image view shows,
                // filled from the content path.
                tvLeft.setText(item.getContent());
                tvLeft.setVisibility(View.GONE);
                imgLeft.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getUserHeadPic())) {
                    GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getUserHeadPic()), leftImg);
                }
                GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getContent()), imgLeft);
            }
        }
        
    }
}
