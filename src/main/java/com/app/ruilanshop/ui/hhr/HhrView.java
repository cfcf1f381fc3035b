package com.app.ruilanshop.ui.hhr;

import android.content.Intent;

import cn.com.cunw.core.base.mvp.BaseView;

import com.app.ruilanshop.bean.HhrDto;

import java.io.File;

/**
 * Callbacks from HhrPresenter. The activity also starts result intents for the presenter.
 */
public interface HhrView extends BaseView {

    void startActivityForResult(Intent data, int requestCode);
    /**
     * pos is the slot index the presenter was given for upload.
     */
    void showImg(String string,int pos);
    void phoneData(File file);
    void showXy(String string);
    void showData(HhrDto stringApiResponse);
    void upShow(String string);
    void show(String string);
}
