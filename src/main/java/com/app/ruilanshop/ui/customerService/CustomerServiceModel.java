/*
 * Carries out the screen's server calls through the platform service from ApiCreator. Each call
 * passes through the shared RxScheduler transformer and then subscribes the caller's observer, so
 * results and errors go straight to that observer.
 */
package com.app.ruilanshop.ui.customerService;

import cn.com.cunw.core.base.mvp.BaseModel;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.bean.pageDto;
import com.app.ruilanshop.bean.postListDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.AccountHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomerServiceModel extends BaseModel implements CustomerServiceApi {
    @Override
    public void uploadAvatar(File file, BaseObserver<UnionAppResponse<String>> observer) {
        // The whole file becomes the request body, labelled image/png whatever format the file
        // really has.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        ApiCreator.getInstance().getPlatformService()
                .uploadImage(requestFile)
                .compose(RxScheduler.compose())
                .subscribe(observer);
    }

    @Override
    public void getLogs(int pageIndex, int pageSize, BaseObserver<UnionAppResponse<BasePageDataBean<ServiceDto>>> observer) {
        postListDto postListDto=new postListDto();
        // The request is scoped to the current account: its company id, plus its stored user id
        // sent as the customer id.
        postListDto.setCompanyId(AccountHelper.getInstance().getcompanyId());
        postListDto.setCustomerId(AccountHelper.getInstance().getData(AccountHelper.userId));
        // Paging is passed through unchanged, so the page index is whatever the presenter asks
        // for.
        postListDto.setZbPage(new pageDto(pageIndex,pageSize));
        ApiCreator.getInstance().getPlatformService()
                .getLogs(postListDto)
                .compose(RxScheduler.compose())
                .subscribe(observer);

    }
}
