package com.app.ruilanshop.ui.main;

import android.text.TextUtils;

import cn.com.cunw.core.base.activities.BaseSupportActivity;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.ui.outlet.OutletActivity;
import com.app.ruilanshop.ui.shop.shopFragment;
import com.app.ruilanshop.util.AccountHelper;

import java.util.List;

/**
 * The launcher. It holds the shop tab; while no outlet is stored it first opens the outlet list,
 * and the outlet chosen there is the app's.
 */
public class MainActivity extends BaseSupportActivity {
    public static final int TYPE_CHOOSE_OUTLET = 1;
    /**
     * Set when the shop tab should go back to its first row.
     */
    public static boolean ifShopTop = false;
    /**
     * The category position handed to the shop tab.
     */
    private int possion;
    private List<classifyDto> calssifyList;
    private shopFragment mShopFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBindView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(AccountHelper.getInstance().getcompanyId())) {
            OutletActivity.toActivity(this, TYPE_CHOOSE_OUTLET);
        } else if (mShopFragment == null) {
            mShopFragment = new shopFragment();
            getSupportDelegate().loadRootFragment(R.id.fl_content, mShopFragment);
        }
    }

    public int getPossion() {
        return possion;
    }

    public void setPossion(int possion) {
        this.possion = possion;
    }

    /**
     * The categories already loaded, or null, in which case the shop tab asks the server.
     */
    public List<classifyDto> getCalssifyList() {
        return calssifyList;
    }
}
