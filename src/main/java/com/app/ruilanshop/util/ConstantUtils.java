/*
 * Gathers the key strings, store names and numeric codes used across the app, plus two helpers for
 * calling the saved mobile number. callView builds a bottom popup that shows the number from
 * AccountHelper. Tapping the number calls callPhone and then dismisses the popup, while the cancel
 * view only dismisses it. callPhone reads the number again from AccountHelper and starts a direct
 * call intent only when that number is not empty.
 */
package com.app.ruilanshop.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.cunw.core.base.popup.BasePopupWindow;
import cn.com.cunw.core.utils.ScreenUtil;

import com.app.ruilanshop.R;

/**
 * 常量
 *
 */
public class ConstantUtils {
    /**
     * AccountHelper stores push data under this key in the user store, so logout clears it.
     */
    public static final String RECEIVER_DATA = "receiver_data";
    public static final String LOGIN_MOBILE = "login_mobile";
    public static final String ACCOUNT_STATUS = "account_status";
    /**
     * 注册
     */
    public static final int ACCOUNT_REGISTER = 1;
    /**
     * 忘记
     */
    public static final int ACCOUNT_FORGET = 2;
    /**
     * 重置
     */
    public static final int ACCOUNT_RESET = 3;

    /**
     * 账号
     */
    public static final int ACCOUNT_PHONE = 1;
    /**
     * 验证
     */
    public static final int ACCOUNT_VERIFY = 2;
    /**
     * 密码重置
     */
    public static final int ACCOUNT_PASSWORD = 3;
    /**
     * 确认密码重置
     */
    public static final int ACCOUNT_PASSWORD_CONFIRM = 4;

    /**
     * 修改密码重置
     */
    public static final int ACCOUNT_PASSWORD_ORIGINAL = 5;
    public static final int ACCOUNT_RELATIONSHIP =  6; //选择身份
    public static final int HTTP_CODE_WAITING_SYNC = 90002;//等待同步


    /**
     * 操作类
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_EDIT = 3;
    public static final String ACTION_TYPE = "action_type";//操作
    //动态详情
    public static final String ITEM_CODE = "item_code";
    public static final String ITEM_LIST = "item_list";
    public static final String ITEM_POSITION = "item_position";
    public static final String ITEM_DATA = "item_data";

    public final static String NEWS_INFO = "news_info";

    public static final String STUDENT_DATA = "student_data";
    /**
     * 数据
     */
    public static final String USER_DATA = "user_data";
    public static final String BINDS_DATA = "binds_data";
    public static final String SCHOOLCARDVERSION = "schoolcardversion";
    public static final String SCHOOL_CODE = "school_code";
    public static final String SCHOOL_NAME = "school_name";
    public static final String CLASS_CODE = "class_code";
    public static final String CLASS_NAME = "class_name";
    public static final String STUDENT_NAME = "student_name";
    public static final String GRADE_CODE = "grade_code";
    public static final String GRADE_NAME = "grade_name";
    public static final String OPERATE_NAME = "Student";
    public static final String TYPE_PARENT_APP = "0";

    /**
     * 数据库
     */
    public static final String APPS_INFO = "apps_info";
    public static final String APPS_VERSION_CODE = "apps_version_code";
    public static final String APPS_VERSION_NAME = "apps_version_name";
    public static final String APPS_VERSION_UPGRADE_REMIND = "apps_version_upgrade_remind";
    public static final String APPS_ACCESS_TOKEN = "apps_access_token";
    public static final String APPS_REFRESH_TOKEN = "apps_refresh_token";
    public static final String USER_INFO = "user_info";
    /**
     * 推送设置
     */
    public static final String NOTICE_DAFAULT = "1";// 默认
    public static final String NOTICE_ATTENDANCE = "7";// 考勤通知
    public static final String NOTICE_DAILY = "6";// 日常表现
    public static final String NOTICE_ATTENDANCE_REPORT = "8";// 请假报备
    public static final String NOTICE_RECHARGE = "10";// 移动充值
    public static final String NOTICE_HOMEWORK = "14";// 作业
    public static final String NOTICE_BATTERY = "15";// 手环电量
    public static final String NOTICE_SOS = "16";//SOS类型
    /**
     * Key for the tls value, which AccountHelper keeps in the user store.
     */
    public static final String TLS = "tls";

    /**
     * 规则 start
     */
    public static final int PERMISSION_CAMERA = 1; // 扫码 相机权限
    public static final int PERMISSION_CHAT = 2;// 语音权限
    public static final int PERMISSION_EXTERNAL_STORAGE = 3;// 存储权限
    public static final int PERMISSION_SCAN_CODE = 4;// 扫码


    //PermissionEnums   keycode
    public static final int CODE_CHAT = 112;//聊天

    public static final int CODE_CLASS_PERFORMANCE = 113;

    public static final int CODE_LOCATION = 114;//位置

    public static final int CODE_HOMEWORK = 115;//作业

    public static final int CODE_ATTENDANCE = 116;//考勤报备

    public static final int CODE_TEST_SCORE = 118;//成绩查询

    public static final int CODE_STEP = 119;//今日步数

    public static final int CODE_TRADING = 120;//充值购买

    public static final int CODE_SWEEPCODE = 121;//扫描二维码

    public static final int CODE_CLASS_CIRCLE = 122;//班级圈

    public static final int CODE_SCHOOL_APP = 123;//学校应用

    public static final int CODE_HOME = 124;//首页

    public static final int CODE_SHOP = 125;//商城

    public static final int CODE_MINE = 126;//我的

    public static final int CODE_NOTICE = 127;//通知

    /**
     * 规则 end
     */
    //拨打已保存的电话号码
    public static void callPhone(Context context){
        // The number is read from the apps store on each call. Null or "" returns at once, without
        // starting any activity.
        String phone = AccountHelper.getInstance().getMobile();
        if(TextUtils.isEmpty(phone)){
            return;
        }
        // ACTION_CALL dials straight away rather than opening the dialer. Android needs the
        // CALL_PHONE permission granted first, or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }


    //电话弹窗选择
    public static void callView(View rootView,Context context){
        // The width is the screen width minus 16dp. For example, a 720px screen at density 2 gives
        // 720 - 32 = 688px.
        BasePopupWindow mPhotoPopupWindow =
                new BasePopupWindow.Builder(context).setContentViewId(R.layout.popup_phone_choose)
                        .setBackgroundDim(true)
                        .setWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(context, 16)).build();
        // The layout popup_phone_choose must contain a TextView with id phone and a view with id
        // tv_cancel, or this cast and the listener below fail.
        TextView   phone = (TextView) mPhotoPopupWindow.getView(R.id.phone);
        // The number is shown even when empty. A tap then only dismisses, because callPhone
        // returns early.
        phone.setText(AccountHelper.getInstance().getMobile());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(context);
                mPhotoPopupWindow.dismiss();
            }
        });
        mPhotoPopupWindow.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
            }
        });
        // BOTTOM gravity with a y offset places the popup 8dp above the bottom edge.
        mPhotoPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0,
                ScreenUtil.dip2px(context, 8));
    }
}
