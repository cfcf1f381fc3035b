/*
 * Signs the user in by mobile number and code in three chained steps. getCode asks the server to
 * send a code. login then trades the mobile, the code and the stored outlet id for an access
 * token, and getUserData fetches the profile. The screen closes only after both login and
 * getUserData succeed, so a failed profile call leaves the token stored and the screen open. Empty
 * input stops each step with a toast before any request is sent.
 */
package com.app.ruilanshop.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.cunw.core.base.activities.BaseSupportActivity;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;
import cn.com.cunw.core.utils.ToastUtil;

import com.app.ruilanshop.R;
import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.UserDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.TitleLayoutUtil;

/**
 * Sign-in with the mobile number and a code sent to it. The token, user id and head picture are
 * kept in AccountHelper, then the screen closes.
 */
public class LoginActivity extends BaseSupportActivity {
    /**
     * Bound in onBindView and read only on clicks, so both are non-null by then.
     */
    private EditText etMobile;
    private EditText etCode;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onBindView() {
        TitleLayoutUtil.loadDefaultTitleLayout(this, (RelativeLayout) findViewById(R.id.rl_title), "登录");
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void getCode() {
        // Trimmed first, so input made only of spaces counts as empty.
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // The answer's data is ignored; success only shows a toast.
        ApiCreator.getInstance().getPlatformService().getRegisterVerifyCode(mobile).compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<String>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<String> response) {
                        ToastUtil.show("验证码已发送");
                    }
                });
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        // Mobile is checked before code, so when both are empty only the mobile toast shows.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Also sends the outlet id from AccountHelper, so the sign-in is made for the current
        // outlet.
        ApiCreator.getInstance().getPlatformService().login(mobile, code, AccountHelper.getInstance().getcompanyId())
                .compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<String>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<String> response) {
                        // Stored before getUserData runs, which takes no arguments of its own.
                        AccountHelper.getInstance().setAccessToken(response.getData());
                        getUserData();
                    }
                });
    }

    private void getUserData() {
        ApiCreator.getInstance().getPlatformService().getUserData().compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<UserDto>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<UserDto> response) {
                        // Keeps only the id and head picture; the nick name and mobile of UserDto
                        // are not stored.
                        AccountHelper.getInstance().setData(AccountHelper.userId, response.getData().getId());
                        AccountHelper.getInstance().setData(AccountHelper.headurl, response.getData().getHeadPic());
                        // Closes only after the profile is stored, so the screen the user returns
                        // to can read it.
                        finish();
                    }
                });
    }
}
