/*
 * Binds each category's name to a row, setting the name view's selected state from the category's
 * ifchoose flag.
 */
package com.app.ruilanshop.ui.shop;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.classifyDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The category bar; the chosen category is marked.
 */
public class caidanAdapter extends BaseQuickAdapter<classifyDto, BaseViewHolder> {
    public caidanAdapter(@Nullable List<classifyDto> data) {
        super(R.layout.item_caidan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, classifyDto item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
        // Setting it either way also clears the mark on a recycled row whose category is not
        // chosen.
        name.setSelected(item.isIfchoose());
    }
}
