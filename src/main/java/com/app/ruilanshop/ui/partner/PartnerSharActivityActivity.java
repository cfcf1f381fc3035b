/*
 * Shares a goods title together with a share text fetched from the server. Every `toActivity`
 * overload funnels through `start`, which packs title, type and id into the intent extras.
 * `onBindView` shows the title and wires the share button. `lazyLoad` asks for the default share
 * text of the current outlet and the type, then places it in `tvContent`. The button sends
 * whatever `tvContent` holds at that moment, so a tap before the answer arrives shares its earlier
 * text.
 */
package com.app.ruilanshop.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cunw.core.base.activities.BaseSupportActivity;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.R;
import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.TitleLayoutUtil;

/**
 * Shares a goods: the outlet's default share text for its kind (type 0 goods, 1 points, 2 seckill,
 * 3 group buy, 4 special sale) and the goods title, through Android's share sheet.
 */
public class PartnerSharActivityActivity extends BaseSupportActivity {
    /**
     * Filled by lazyLoad's answer and read when the share button is tapped.
     */
    private TextView tvContent;

    public static void toActivity(Context context, SeckillInfoDto dto) {
        // Seckill goods always go with type 2 and their own id.
        start(context, dto.getTitle(), 2, dto.getId() + "");
    }

    public static void toActivity(Context context, AssembleInfoDto dto) {
        // Group-buy goods always go with type 3 and their own id.
        start(context, dto.getTitle(), 3, dto.getId() + "");
    }

    /**
     * The caller picks the type and passes the seckill id in place of the goods id.
     */
    public static void toActivity(Context context, ShopInfoDto bean, int type, String seckillId) {
        start(context, bean.getTitle(), type, seckillId);
    }

    public static void toActivity(Context context, ShopInfoDto bean, int type) {
        // The goods' own id is passed, turned into a string.
        start(context, bean.getTitle(), type, bean.getId() + "");
    }

    private static void start(Context context, String title, int type, String id) {
        Intent intent = new Intent(context, PartnerSharActivityActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_partner_share;
    }

    @Override
    public void onBindView() {
        TitleLayoutUtil.loadDefaultTitleLayout(this, (RelativeLayout) findViewById(R.id.rl_title), "分享");
        ((TextView) findViewById(R.id.tv_goods_name)).setText(getIntent().getStringExtra("title"));
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The share text and title are joined with one space, so "Buy now" and "Tea" give
                // "Buy now Tea".
                send.putExtra(Intent.EXTRA_TEXT, tvContent.getText() + " " + getIntent().getStringExtra("title"));
                // createChooser shows the app picker on every share.
                startActivity(Intent.createChooser(send, "分享"));
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The text depends on the outlet stored in AccountHelper and on the type, which defaults
        // to 0 when the extra is missing and is sent as a string.
        ApiCreator.getInstance().getPlatformService()
                .defaultShare(AccountHelper.getInstance().getcompanyId(), getIntent().getIntExtra("type", 0) + "")
                .compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<String>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<String> response) {
                        tvContent.setText(response.getData());
                    }
                });
    }
}
