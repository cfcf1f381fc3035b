/*
 * Declares the screen's two server calls, an image upload that answers with a string and a paged
 * chat-log fetch, and each reports back through the given observer.
 */
package com.app.ruilanshop.ui.customerService;

import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;

import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.io.File;

public interface CustomerServiceApi {
    void uploadAvatar(File file, BaseObserver<UnionAppResponse<String>> observer);
    void getLogs(int pageIndex,int pageSize,BaseObserver<UnionAppResponse<BasePageDataBean<ServiceDto>>>  observer);

}
