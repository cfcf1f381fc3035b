/*
 * Callbacks HhrPresenter uses to start activities for result and to deliver picked image files,
 * uploaded URLs by slot, the agreement, saved info and submit responses to the screen.
 */
package com.app.ruilanshop.ui.hhr;

import android.content.Intent;

import cn.com.cunw.core.base.mvp.BaseView;

import com.app.ruilanshop.bean.HhrDto;

import java.io.File;

public interface HhrView extends BaseView {

    void startActivityForResult(Intent intent, int requestCode);
    void showImg(String url, int pos);
    void phoneData(File file);
    void showXy(String url);
    void showData(HhrDto info);
    void upShow(String data);
    void show(String data);
}
