/*
 * Callbacks made by `ShopInfoPresenter`: one show method per detail kind, the distribution amounts
 * list and its failure, and `errInfo` for failed detail requests.
 */
package com.app.ruilanshop.ui.shopinfo;

import cn.com.cunw.core.base.mvp.BaseView;

import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.DistAmtInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;

import java.util.List;

public interface ShopInfoView extends BaseView {
    void showShopInfo(ShopInfoDto bean);

    void showSeckillInfo(SeckillInfoDto seckillInfoDto);

    void showAssembleInfo(AssembleInfoDto assembleInfoDto);

    void showdistAmtInfos(List<DistAmtInfoDto> list);

    void showerrdistAmtInfos();

    /**
     * The detail could not be had; msg says why.
     */
    void errInfo(String msg);
}
