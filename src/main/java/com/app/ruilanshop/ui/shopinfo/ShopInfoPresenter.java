/*
 * Requests the detail of one goods per kind. Each detail method subscribes an `InfoObserver` that
 * hands the data to the matching view method. Failures go to `errInfo` with the server's message.
 * `getdistAmtInfos` uses a plain observer instead, built with a second argument of false, and
 * reports failure through `showerrdistAmtInfos`. Every callback checks `mView` first, so an answer
 * that arrives while it is null is dropped.
 */
package com.app.ruilanshop.ui.shopinfo;

import android.content.Context;

import cn.com.cunw.core.base.mvp.BaseModel;
import cn.com.cunw.core.base.mvp.BasePresenter;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.api.PlatformService;
import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.DistAmtInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.response.UnionAppResponse;

/**
 * Loads the detail of one goods of each kind. A failed detail request reaches the view's errInfo.
 */
public class ShopInfoPresenter extends BasePresenter<BaseModel, ShopInfoView> {

    public ShopInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public BaseModel bindModel() {
        return new BaseModel();
    }

    /**
     * Fetched on each call rather than kept in a field.
     */
    private PlatformService service() {
        return ApiCreator.getInstance().getPlatformService();
    }

    public void getGoodInfo(String id) {
        // Plain goods and points goods both end in showShopInfo, so the view cannot tell which
        // request answered.
        service().getGoodsInfo(id).compose(RxScheduler.compose()).subscribe(new InfoObserver<ShopInfoDto>() {
            @Override
            void show(ShopInfoDto data) {
                mView.showShopInfo(data);
            }
        });
    }

    public void getPointsInfo(String id) {
        service().getPointsInfo(id).compose(RxScheduler.compose()).subscribe(new InfoObserver<ShopInfoDto>() {
            @Override
            void show(ShopInfoDto data) {
                mView.showShopInfo(data);
            }
        });
    }

    public void getSeckillInfo(String goodsId, String seckillId) {
        // Both ids are sent; the seckill detail depends on the pair.
        service().getSeckillInfo(goodsId, seckillId).compose(RxScheduler.compose()).subscribe(new InfoObserver<SeckillInfoDto>() {
            @Override
            void show(SeckillInfoDto data) {
                mView.showSeckillInfo(data);
            }
        });
    }

    public void getAssembleInfo(String id) {
        service().getAssembleInfo(id).compose(RxScheduler.compose()).subscribe(new InfoObserver<AssembleInfoDto>() {
            @Override
            void show(AssembleInfoDto data) {
                mView.showAssembleInfo(data);
            }
        });
    }

    public void getdistAmtInfos(String distId) {
        // Unlike InfoObserver, this observer is built with false as a second argument.
        service().distAmtInfos(distId).compose(RxScheduler.compose()).subscribe(new BaseObserver<UnionAppResponse<BasePageDataBean<DistAmtInfoDto>>>(mContext, false) {
            @Override
            public void onSuccess(UnionAppResponse<BasePageDataBean<DistAmtInfoDto>> response) {
                // Only the page's records reach the view; the paging data is dropped.
                if (mView != null) mView.showdistAmtInfos(response.getData().getRecords());
            }

            @Override
            protected void onError(String code, String msg) {
                if (mView != null) mView.showerrdistAmtInfos();
            }
        });
    }

    /**
     * Shows a detail while the view is attached; a failed request reaches errInfo.
     */
    private abstract class InfoObserver<T> extends BaseObserver<UnionAppResponse<T>> {
        /**
         * Uses the presenter's mContext, which is why this is an inner, non-static class.
         */
        InfoObserver() {
            super(mContext);
        }

        /**
         * Called only while mView is set.
         */
        abstract void show(T data);

        @Override
        public void onSuccess(UnionAppResponse<T> response) {
            if (mView != null) show(response.getData());
        }

        @Override
        protected void onError(String code, String msg) {
            // The error code is not used; only msg reaches the view.
            if (mView != null) mView.errInfo(msg);
        }
    }
}
