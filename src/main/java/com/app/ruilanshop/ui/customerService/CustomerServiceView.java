package com.app.ruilanshop.ui.customerService;

import android.content.Intent;

import cn.com.cunw.core.base.mvp.BaseView;

import com.app.ruilanshop.bean.ServiceDto;

import java.util.List;

public interface CustomerServiceView extends BaseView {

    /**
     * 聊天记录查询结果
     *
     * @param  messages 聊天记录
     */
    void showServiceList(List<ServiceDto> messages);

    /**
     * page is the page just added; the presenter calls this only for pages 2 and up.
     */
    void appendServiceList(List<ServiceDto> messages, int page);

    /**
     * 是否可以加载更多
     *
     * @param hasMore 是否还有更多记录
     */
    void setCanLoadMore(boolean hasMore);
    /**
     * path is the data string returned by the image upload.
     */
    void showImg(String path);
    /**
     * toActivity
     *
     * @param intent      意图
     * @param requestCode 请求码
     */
    void startActivityForResult(Intent intent, int requestCode);
}
