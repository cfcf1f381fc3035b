/*
 * Presenter for the goods screen: it forwards requests to shopModel with a fixed page size and
 * pushes the results to shopView. Both list paths share pageIndex, the last page loaded
 * successfully. loadMoreList asks for pageIndex + 1, while loadList always asks for page 1. Page 1
 * replaces the shown list and later pages are appended; setCanLoadMore then compares the server's
 * total with the number of items the pages loaded so far can hold.
 */
package com.app.ruilanshop.ui.shop;

import android.content.Context;

import cn.com.cunw.core.base.mvp.BasePresenter;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.utils.LoggerUtil;

import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.response.UnionAppResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class shopPresenter extends BasePresenter<shopModel, shopView> implements Observer {

    /**
     * Sent with every list request and also used in the load-more check, so the two must agree.
     */
    private static final int PAGE_SIZE = 16;
    /**
     * Changed only on success, so a failed load-more retries the same page next time; before any
     * success it is 0, and loadMoreList then asks for page 1.
     */
    private int pageIndex;

    public shopPresenter(Context context) {
        super(context);
    }

    @Override
    public shopModel bindModel() {
        return new shopModel();
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    public void getClassify(String companyId, String classType) {
        // Passes false as the second observer argument where the list calls pass isShowLoading.
        mModel.getClassify(companyId, classType, new BaseObserver<UnionAppResponse<List<classifyDto>>>(mContext, false) {
            @Override
            public void onSuccess(UnionAppResponse<List<classifyDto>> response) {
                LoggerUtil.e("mj", "getClassify");
                if (mView != null) {
                    mView.showClassifyList(response.getData());
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                LoggerUtil.e("mj", "getClassify==" + msg);

            }
        });

    }


    public void getShopList(int pageNum, String cid, String companyId, String sorttype, String productName, boolean isShowLoading) {
        mModel.getShopList(pageNum, PAGE_SIZE, cid, companyId, sorttype, productName, new BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>>(mContext, isShowLoading) {
            @Override
            public void onSuccess(UnionAppResponse<BasePageDataBean<ShopBean>> response) {
                // Recorded only after a successful response, so paging never moves past a page
                // that failed to load.
                pageIndex = pageNum;
                if (mView != null) {
                    if (pageNum == 1) {
                        mView.showShopList(response.getData().getRecords());
                    } else {
                        mView.appendShopList(response.getData().getRecords());
                    }
                    // Total is a string parsed as an int. With total "40", page 2 gives 40 > 32,
                    // so more can load; page 3 gives 40 > 48, so loading stops.
                    mView.setCanLoadMore(Integer.valueOf(response.getData().getTotal()) > pageIndex * PAGE_SIZE);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (mView != null) {
                    // The error state is shown, and pageIndex and the list already shown are left
                    // as they were.
                    mView.showErrShopList();
                }
                LoggerUtil.e("mj", "sssssssss=" + msg);

            }
        });

    }


    /**
     * Same flow as getShopList against the points endpoint, and it writes the same pageIndex, so a
     * mode switch should start again with loadList.
     */
    public void getPointsList(int pageNum, String cid, String companyId, String sorttype, String productName, boolean isShowLoading) {
        mModel.getPointsList(pageNum, PAGE_SIZE, cid, companyId, sorttype, productName, new BaseObserver<UnionAppResponse<BasePageDataBean<ShopBean>>>(mContext, isShowLoading) {
            @Override
            public void onSuccess(UnionAppResponse<BasePageDataBean<ShopBean>> response) {
                pageIndex = pageNum;
                if (mView != null) {
                    if (pageNum == 1) {
                        mView.showShopList(response.getData().getRecords());
                    } else {
                        mView.appendShopList(response.getData().getRecords());
                    }
                    mView.setCanLoadMore(Integer.valueOf(response.getData().getTotal()) > pageIndex * PAGE_SIZE);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (mView != null) {
                    mView.showErrShopList();
                }
                LoggerUtil.e("mj", "sssssssss=" + msg);

            }
        });

    }


    /**
     * 加载更多
     */
    public void loadMoreList(String cid, String companyId, String sorttype, String productName, boolean isPoints) {
        // The caller must pass the same filters and mode as the last load, because only the page
        // number is kept here.
        if (isPoints) {
            getPointsList(pageIndex + 1, cid, companyId, sorttype, productName, true);
        } else {
            getShopList(pageIndex + 1, cid, companyId, sorttype, productName, true);
        }

    }

    /**
     * 刷新
     */
    public void loadList(String cid, String companyId, String sorttype, String productName, boolean isPoints) {
        // Always requests page 1 with loading shown, and the success handler then replaces the
        // list and resets pageIndex to 1.
        if (isPoints) {
            getPointsList(1, cid, companyId, sorttype, productName, true);
        } else {
            getShopList(1, cid, companyId, sorttype, productName, true);
        }
    }

}
