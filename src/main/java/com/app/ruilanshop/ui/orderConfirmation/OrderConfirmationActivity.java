/*
 * Builds an order body from one of three goods sources, passes it to this screen as a JSON string
 * in the Intent, and shows its title and amount. The three static entry points fill the goods id,
 * type, amount and activity id differently. All three then share start, which adds the reference
 * and outlet ids. onBindView parses the JSON back, and the confirm button posts that same object
 * with createOrder and closes on success.
 */
package com.app.ruilanshop.ui.orderConfirmation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cunw.core.base.activities.BaseSupportActivity;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;
import cn.com.cunw.core.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.app.ruilanshop.R;
import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.bean.creadOrderDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.AmountUtils;
import com.app.ruilanshop.util.TitleLayoutUtil;

/**
 * Shows the goods and the amount handed in; confirming creates the order.
 */
public class OrderConfirmationActivity extends BaseSupportActivity {
    /**
     * Parsed in onBindView and reused unchanged by createOrder, so what is shown is what is sent.
     */
    private creadOrderDto order;

    /**
     * Goods and points goods: deposit 0 pays the price, a deposit above 0 pays the deposit.
     */
    public static void toActivity(Context context, ShopInfoDto bean, int deposit, boolean ifPoints, int type, String referenceId, String seckillId) {
        creadOrderDto order = new creadOrderDto();
        order.setGoodsId(bean.getId() + "");
        order.setType(type);
        // Deposit wins when it is above 0: deposit 500 with minPrice 2990 charges 500, while
        // deposit 0 charges 2990.
        order.setAmount(deposit > 0 ? deposit : bean.getMinPrice());
        if (ifPoints) {
            order.setPoints(bean.getPoints());
            if (bean.getGoodsPropertys() != null && bean.getGoodsPropertys().size() > 0) {
                // For points goods the first property price overrides the amount, deposit
                // included. For example, price "1000" with 200 points becomes amount 1000 fen plus
                // 200 points.
                order.setAmount(Integer.valueOf(bean.getGoodsPropertys().get(0).getPrice()));
            }
        }
        order.setActivityId(seckillId);
        start(context, order, bean.getTitle(), referenceId);
    }

    /**
     * Seckill: the seckill price, or with yuanjia the original price as a plain purchase.
     */
    public static void toMsActivity(Context context, SeckillInfoDto dto, String referenceId, boolean yuanjia) {
        creadOrderDto order = new creadOrderDto();
        order.setGoodsId(dto.getGoodsId() + "");
        // yuanjia true turns the seckill into a plain type 0 purchase at originalPrice; false
        // keeps type 2 at the seckill price.
        order.setType(yuanjia ? 0 : 2);
        // Only the first price row is used; a null or empty list throws before any screen opens.
        SeckillInfoDto.PropertyVOSBean property = dto.getPropertyVOS().get(0);
        order.setAmount(yuanjia ? property.getOriginalPrice() : property.getPrice());
        order.setActivityId(dto.getId() + "");
        start(context, order, dto.getTitle(), referenceId);
    }

    /**
     * Group buy: the group price, or with yuanjia the original price as a plain purchase.
     */
    public static void toPtActivity(Context context, AssembleInfoDto dto, String referenceId, boolean yuanjia) {
        creadOrderDto order = new creadOrderDto();
        order.setGoodsId(dto.getGoodsId() + "");
        order.setType(yuanjia ? 0 : 3);
        // With oriPrice 5000 and price 3500, yuanjia true gives 5000 as type 0; otherwise it gives
        // 3500 as type 3.
        order.setAmount(yuanjia ? dto.getOriPrice() : dto.getPrice());
        order.setActivityId(dto.getId() + "");
        start(context, order, dto.getTitle(), referenceId);
    }

    private static void start(Context context, creadOrderDto order, String title, String referenceId) {
        order.setReferenceId(referenceId);
        // Read when start runs, so the order names the outlet that is current when the screen
        // opens.
        order.setCompanyId(AccountHelper.getInstance().getcompanyId());
        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        // Serialized with fastjson, so the whole body crosses the Intent as one string extra.
        intent.putExtra("order", JSON.toJSONString(order));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_confirmation;
    }

    @Override
    public void onBindView() {
        TitleLayoutUtil.loadDefaultTitleLayout(this, (RelativeLayout) findViewById(R.id.rl_title), "确认订单");
        order = JSON.parseObject(getIntent().getStringExtra("order"), creadOrderDto.class);
        ((TextView) findViewById(R.id.tv_goods_name)).setText(getIntent().getStringExtra("title"));
        // Built from the fen amount. When points are above 0 they are added after a plus sign;
        // with 0 points the amount shows alone.
        String amount = "¥" + AmountUtils.changeF2Y(order.getAmount() + "");
        ((TextView) findViewById(R.id.tv_amount)).setText(order.getPoints() > 0 ? amount + "+" + order.getPoints() + "积分" : amount);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    private void createOrder() {
        // Each tap sends a new request with the same body, and finish runs only on success.
        ApiCreator.getInstance().getPlatformService().createOrder(order).compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<String>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<String> response) {
                        ToastUtil.show("下单成功");
                        finish();
                    }
                });
    }
}
