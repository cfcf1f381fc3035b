/*
 * Implements HhrApi. Each method calls the matching endpoint on the platform service from
 * ApiCreator, applies RxScheduler.compose() and subscribes the caller's observer. Every method
 * returns at once, and the result or error arrives later through the observer's callbacks.
 */
package com.app.ruilanshop.ui.hhr;

import cn.com.cunw.core.base.mvp.BaseModel;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.HhrDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HhrModel extends BaseModel implements HhrApi {

    @Override
    public void uploadAvatar(File file, BaseObserver<UnionAppResponse<String>> observer) {
        // The whole file becomes the request body, with the media type image/png for every upload.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        ApiCreator.getInstance().getPlatformService()
                .uploadImage(requestBody)
                .compose(RxScheduler.compose())
                .subscribe(observer);

    }

    @Override
    public void getContract(BaseObserver<UnionAppResponse<String>> observer) {
        ApiCreator.getInstance().getPlatformService()
                .getContract()
                .compose(RxScheduler.compose())
                .subscribe(observer);
    }

    @Override
    public void getInfo(BaseObserver<UnionAppResponse<HhrDto>> observer) {
        ApiCreator.getInstance().getPlatformService()
                .getInfo()
                .compose(RxScheduler.compose())
                .subscribe(observer);
    }

    @Override
    public void applyPartner(HhrDto hhrDto, BaseObserver<UnionAppResponse<String>> observer) {
        ApiCreator.getInstance().getPlatformService()
                .applyPartner(hhrDto)
                .compose(RxScheduler.compose())
                .subscribe(observer);
    }

    @Override
    public void updatePartner(HhrDto hhrDto, BaseObserver<UnionAppResponse<String>> observer) {
        ApiCreator.getInstance().getPlatformService()
                .updatePartner(hhrDto)
                .compose(RxScheduler.compose())
                .subscribe(observer);
    }
}
