/*
 * Declares the partner operations used by the presenter: image upload, fetching the agreement and
 * saved info, and applying or updating with an HhrDto. Each operation reports back through the
 * BaseObserver it is given.
 */
package com.app.ruilanshop.ui.hhr;

import cn.com.cunw.core.http.observer.BaseObserver;

import com.app.ruilanshop.bean.HhrDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.io.File;

public interface HhrApi {
    //上传图片文件
    void uploadAvatar(File file, final BaseObserver<UnionAppResponse<String>> observer);
    void getContract(final BaseObserver<UnionAppResponse<String>> observer);
    void  getInfo(final  BaseObserver<UnionAppResponse<HhrDto>> observer);
    //申请合伙人
    void applyPartner(HhrDto hhrDto, final BaseObserver<UnionAppResponse<String>> observer);
    void updatePartner(HhrDto hhrDto, final BaseObserver<UnionAppResponse<String>> observer);
}
