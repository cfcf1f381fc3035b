/*
 * Shows each distribution amount's name and its amount in yuan, changed from the fen value with
 * two decimals.
 */
package com.app.ruilanshop.ui.shopinfo;

import android.support.annotation.Nullable;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.DistAmtInfoDto;
import com.app.ruilanshop.util.AmountUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The distribution amounts of a goods, one row each.
 */
public class ShopPartnerItemAdapter extends BaseQuickAdapter<DistAmtInfoDto, BaseViewHolder> {
    public ShopPartnerItemAdapter(@Nullable List<DistAmtInfoDto> data) {
        // Reuses the item_list row layout, with a name line and an info line.
        super(R.layout.item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistAmtInfoDto item) {
        helper.setText(R.id.tv_name, item.getName());
        // The amount is turned into a string for changeF2Y, so 1999 shows as "¥19.99".
        helper.setText(R.id.tv_info, "¥" + AmountUtils.changeF2Y(item.getAmount() + ""));
    }
}
