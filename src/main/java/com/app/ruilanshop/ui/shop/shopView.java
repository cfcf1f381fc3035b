package com.app.ruilanshop.ui.shop;

import cn.com.cunw.core.base.mvp.BaseView;

import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.classifyDto;

import java.util.List;

public interface shopView extends BaseView {
    void showClassifyList(List<classifyDto> bean);

    /**
     * Page 1 of the list.
     */
    void showShopList(List<ShopBean> bean);

    /**
     * A later page, added after the rows shown.
     */
    void appendShopList(List<ShopBean> bean);

    void showErrShopList();

    void setCanLoadMore(boolean hasLoadMore);
}
