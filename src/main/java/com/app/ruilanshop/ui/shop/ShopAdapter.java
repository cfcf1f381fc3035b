/*
 * Binds each ShopBean to an item_shop row in a goods grid: it sizes the cover image, loads it
 * through Glide, and fills in the name, served count, price and category text. The ifpoins flag is
 * set at construction or by setIfpoins, and picks one of two layouts: points pricing with stock,
 * or a cash starting price with the struck original price. Any exception thrown while binding is
 * caught and printed, so that row keeps whatever was set before the failure.
 */
package com.app.ruilanshop.ui.shop;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cunw.core.imageloader.GlideImageLoader;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.util.AmountUtils;
import com.app.ruilanshop.util.DisplayUtils;
import com.app.ruilanshop.util.ImageUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    int tempHeight;
    /**
     * True shows the points layout (price plus points, struck original price and stock); false
     * shows the "起" starting-price layout.
     */
    private boolean ifpoins;

    public ShopAdapter(@Nullable List<ShopBean> data, boolean ifpoins) {
        super(R.layout.item_shop, data);
        this.ifpoins = ifpoins;
    }

    /**
     * Only rows bound after this call use the new value; the adapter is not refreshed here, so
     * rows already on screen keep their old layout until they are rebound.
     */
    public void setIfpoins(boolean ifpoins) {
        this.ifpoins = ifpoins;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        try {
            ImageView image = helper.getView(R.id.iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Each cell is half the screen wide and takes its height from the item's scale value,
            // so rows in the grid can have different heights; mContext is cast to Activity for the
            // screen-width lookup.
            layoutParams.width = DisplayUtils.getScreenWidth((Activity) mContext) / 2;
            layoutParams.height = item.getScale();
            image.setLayoutParams(layoutParams);

            RequestOptions options = GlideImageLoader.defaultRequestOptions();
            options.placeholder(R.drawable.bg_big_weitu);
            // A non-empty cover is loaded. Without one, the row's earlier load is cleared and the
            // placeholder set in options shows, so a recycled row keeps no other goods' picture.
            if (item.getCover() != null && !"".equals(item.getCover())) {
                GlideImageLoader.load(mContext, ImageUtils.getImageUrl(item.getCover()), image, options);
            } else {
                GlideImageLoader.load(mContext, null, image, options);
            }
            helper.setText(R.id.tv_j_name, item.getTitle());
            // The shown count adds real and virtual sales, e.g. 120 sold plus 30 virtual gives
            // "已服务150人".
            helper.setText(R.id.tv_num, "已服务" + (item.getSalesVolume() + item.getVirtualSalesVolume()) + "人");

            TextView money = helper.getView(R.id.tv_money);
            TextView yuan_money = helper.getView(R.id.tv_yuan_money);
            if (ifpoins) {
                yuan_money.setVisibility(View.VISIBLE);
                yuan_money.setText("原价 ¥" + (AmountUtils.changeF2Y(item.getOriginalPrice() + "")));
                yuan_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                        Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                money.setVisibility(View.VISIBLE);
                // A zero minPrice means a points-only product, which shows just "N积分"; otherwise
                // the cash part and the points are joined with "+".
                if (item.getMinPrice() != 0) {
                    money.setText("¥" + AmountUtils.changeF2Y(item.getMinPrice() + "") + "+" + item.getPoints() + "积分");
                } else {
                    money.setText(item.getPoints() + "积分");
                }
                // Stock is written only in points mode, so in cash mode tv_kucuen keeps its layout
                // text.
                helper.setText(R.id.tv_kucuen, "库存:" + item.getStock());
            } else {
                yuan_money.setVisibility(View.VISIBLE);
                money.setVisibility(View.VISIBLE);
                money.setText("¥" + (AmountUtils.changeF2Y(item.getMinPrice() + "")) + "起");
                // When the original price is empty, its view stays visible but its text is
                // cleared, so a recycled row does not show another item's price.
                if (!TextUtils.isEmpty(item.getOriginalPrice())) {
                    yuan_money.setText("原价 ¥" + (AmountUtils.changeF2Y(item.getOriginalPrice() + "")));
                    yuan_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                            Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                } else {
                    yuan_money.setText("");
                }
            }
            // The category label is hidden with GONE rather than INVISIBLE, so a row without a
            // category takes no space for it.
            if (!TextUtils.isEmpty(item.getCname())) {
                helper.getView(R.id.tv_type1).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_type1, item.getCname());
            } else {
                helper.getView(R.id.tv_type1).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
