/*
 * Keeps account and app settings in two stores opened through MySpHelper: one named
 * ConstantUtils.APPS_INFO for company id, mobile number and version data, and one named
 * ConstantUtils.USER_INFO for tokens, tls, push data and free-form entries. A single instance is
 * built from the application context by the holder class and reached through getInstance. Several
 * getters keep the value in a field and read the store only while that field still holds its empty
 * default, while the setters write both the field and the store. logout nulls the cached token
 * fields and empties the user store, so the next read starts from storage again.
 */
package com.app.ruilanshop.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cunw.core.app.BaseApplication;

/**
 * 用户账号帮助工具类
 *
 */
public class AccountHelper {
    //用户Id
    public static String userId = "userId";
    /**
     * These are key strings, not values: setMobile and getMobile use mobile as the storage key in
     * the apps store.
     */
    public static String mobile = "mobile";
    public static String companyname = "companyname";

    public static String headurl = "headurl";

    public static String LAT = "lat";
    public static String LOT = "lot";

    /**
     * 本地地址
     */
    public static String ADDRESS = "address";
    private MySpHelper mAppsInfo;
    private MySpHelper mUserData;
    private String companyId;
    private int appVersionCode;
    private String appVersionName;
    private boolean versionUpgradeRemind;
    private String accessToken;
    private String refreshToken;
    private String tls;

    /**
     * Only the application context is handed to the stores, so the singleton does not keep an
     * Activity alive.
     */
    private AccountHelper(Context context) {
        this.mAppsInfo = new MySpHelper(context.getApplicationContext(), ConstantUtils.APPS_INFO);
        this.mUserData = new MySpHelper(context.getApplicationContext(), ConstantUtils.USER_INFO);
    }

    public static AccountHelper getInstance() {
        return AccountHelperHolder.mInstance;
    }

    public void setcompanyId(String companyId) {
        this.companyId = companyId;
        mAppsInfo.putString("companyId",companyId);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as not loaded, so a stored empty id is read from
     * storage again on every call.
     */
    public String getcompanyId() {
        if (TextUtils.isEmpty(companyId)) {
            companyId = mAppsInfo.getString("companyId");
        }
        return companyId;
    }

    public void setMobile(String mobile) {
        // The value is not cached, so every get reads storage.
        mAppsInfo.putString(AccountHelper.mobile,mobile);
    }

    public String getMobile() {
        return mAppsInfo.getString(mobile);
    }

    public int getAppVersionCode() {
        // Zero means not loaded, so a stored code of 0, or a missing one, which defaults to 0, is
        // read again on every call.
        if (appVersionCode == 0) {
            appVersionCode = mAppsInfo.getInt(ConstantUtils.APPS_VERSION_CODE, 0);
        }
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        mAppsInfo.putInt(ConstantUtils.APPS_VERSION_CODE, appVersionCode);
    }

    public String getAppVersionName() {
        if (appVersionName == null) {
            appVersionName = mAppsInfo.getString(ConstantUtils.APPS_VERSION_NAME);
        }
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        mAppsInfo.putString(ConstantUtils.APPS_VERSION_NAME, appVersionName);
    }

    public void setVersionUpgradeRemind(boolean versionUpgradeRemind) {
        this.versionUpgradeRemind = versionUpgradeRemind;
        mAppsInfo.putBoolean(ConstantUtils.APPS_VERSION_UPGRADE_REMIND, versionUpgradeRemind);
    }

    public boolean getVersionUpgradeRemind() {
        // Only false triggers a read, with true as the default. With nothing stored the result is
        // true. After setVersionUpgradeRemind(false), each call reads storage again and gets
        // false. Once true is cached, it stays true until the setter changes it.
        if (!versionUpgradeRemind) {
            versionUpgradeRemind = mAppsInfo.getBoolean(ConstantUtils.APPS_VERSION_UPGRADE_REMIND, true);
        }
        return versionUpgradeRemind;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        mUserData.putString(ConstantUtils.APPS_ACCESS_TOKEN, accessToken);
    }

    public String getAccessToken() {
        // The cached token survives until setAccessToken or logout changes the field. A null field
        // sends the getter back to the user store.
        if (accessToken == null) {
            accessToken = mUserData.getString(ConstantUtils.APPS_ACCESS_TOKEN);
        }
        return accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        mUserData.putString(ConstantUtils.APPS_REFRESH_TOKEN, refreshToken);
    }

    public String getRefreshToken() {
        if (refreshToken == null) {
            refreshToken = mUserData.getString(ConstantUtils.APPS_REFRESH_TOKEN);
        }
        return refreshToken;
    }

    /**
     * Free-form entries share the user store with the tokens and tls, so logout removes them too.
     */
    public void setData(String name, String data) {
        mUserData.putString(name, data);
    }

    public String getData(String name) {
        return mUserData.getString(name);
    }

    public void setPushData(String data) {
        mUserData.putString(ConstantUtils.RECEIVER_DATA, data);
    }

    public String getPushData() {
        return mUserData.getString(ConstantUtils.RECEIVER_DATA);
    }

    public String getTls() {
        if (tls == null) {
            tls = mUserData.getString(ConstantUtils.TLS);
        }
        return tls;
    }

    public void setTls(String tls) {
        this.tls = tls;
        mUserData.putString(ConstantUtils.TLS, tls);
    }

    public void logout() {
        accessToken = null;
        refreshToken = null;
        tls = null;
        // Only user_info is wiped: tokens, tls, push data and setData entries go, while companyId,
        // mobile and version values in apps_info stay. Because the token and tls fields are
        // nulled, the next getter reads the now empty store.
        mUserData.removeAll();
    }

    /**
     * 内部类加载，单例模式
     */
    public static class AccountHelperHolder {
        /**
         * The instance is created when getInstance first touches this class.
         * BaseApplication.getInstance() must already return the running application by then.
         */
        private static AccountHelper mInstance = new AccountHelper(BaseApplication.getInstance().getApplicationContext());
    }
}
