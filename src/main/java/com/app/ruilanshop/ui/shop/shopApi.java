/*
 * Declares the goods screen's data calls: the category list, the paged goods list and the paged
 * points-goods list. Results are not returned; each one is delivered later to the BaseObserver
 * passed in.
 */
package com.app.ruilanshop.ui.shop;

import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;

import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.util.List;

public interface shopApi {
    void getClassify(String companyId, String classType, BaseObserver<UnionAppResponse<List<classifyDto>>> observer);


    void getShopList(int pageNum, int pageSize, String cid, String companyId, String sorttype, String productName, BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>> observer);

    /**
     * Takes the same arguments as getShopList and returns the same page type, but for goods priced
     * in points.
     */
    void getPointsList(int pageNum, int pageSize, String cid, String companyId, String sorttype, String productName, BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>> observer);
}
