package com.app.ruilanshop.util;

import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.response.UnionAppResponse;

/**
 * Asks for the number of customer-service messages the user has not read.
 */
public class countUtils {
    public void getCount(BaseObserver<UnionAppResponse<String>> observer) {
        ApiCreator.getInstance().getPlatformService().getCount().compose(RxScheduler.compose()).subscribe(observer);
    }
}
