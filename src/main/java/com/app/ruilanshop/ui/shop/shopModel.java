/*
 * Implements shopApi by calling the platform service from ApiCreator, applying
 * RxScheduler.compose() to the request and subscribing the caller's observer; nothing is returned
 * or cached here. The two list calls build the same postListDto and differ only in which service
 * method they call.
 */
package com.app.ruilanshop.ui.shop;

import cn.com.cunw.core.base.mvp.BaseModel;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.bean.pageDto;
import com.app.ruilanshop.bean.postListDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.util.List;

public class shopModel extends BaseModel implements shopApi {

    @Override
    public void getClassify(String companyId, String classType, BaseObserver<UnionAppResponse<List<classifyDto>>> observer) {
        // The category request passes companyId and classType straight to the service, without
        // building a request object.
        ApiCreator.getInstance().getPlatformService().getClassify(companyId, classType).compose(RxScheduler.compose()).subscribe(observer);

    }

    @Override
    public void getShopList(int pageNum, int pageSize, String cid, String companyId, String sorttype, String productName, BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>> observer) {
        postListDto dto = new postListDto();
        // Page number and size are wrapped in a pageDto inside the request body, not sent as
        // separate parameters.
        dto.setZbPage(new pageDto(pageNum, pageSize));
        dto.setCid(cid);
        dto.setCompanyId(companyId);
        // The search keyword is sent as the title filter and the sort choice as orderStr.
        dto.setTitle(productName);
        dto.setOrderStr(sorttype);
        ApiCreator.getInstance().getPlatformService().getShopList(dto).compose(RxScheduler.compose()).subscribe(observer);

    }

    @Override
    public void getPointsList(int pageNum, int pageSize, String cid, String companyId, String sorttype, String productName, BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>> observer) {
        postListDto dto = new postListDto();
        dto.setZbPage(new pageDto(pageNum, pageSize));
        dto.setCid(cid);
        dto.setCompanyId(companyId);
        dto.setTitle(productName);
        dto.setOrderStr(sorttype);
        // Filled exactly as in getShopList; only the endpoint differs.
        ApiCreator.getInstance().getPlatformService().getPointsList(dto).compose(RxScheduler.compose()).subscribe(observer);

    }
}
