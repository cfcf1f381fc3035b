package com.app.ruilanshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cunw.core.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.ui.customerService.CustomerServiceActivity;
import com.app.ruilanshop.ui.customerService.JWebSocketClient;
import com.app.ruilanshop.ui.historyPuzzlepiece.HistoryPuzzlePieceActivity;
import com.app.ruilanshop.ui.orderConfirmation.OrderConfirmationActivity;
import com.app.ruilanshop.ui.partner.PartnerSharActivityActivity;
import com.app.ruilanshop.ui.shopinfo.ShopInfoActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;

/**
 * The goods detail jobs D1 to D10, each started through ShopInfoActivity.toActivity as the app's
 * screens start it, against the stand-in server; then the page's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest extends AppTestSupport {

    private static ShopInfoActivity shown(Intent intent) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(intent);
        ShopInfoActivity a = next(host, ShopInfoActivity.class);
        waitFor(() -> a.isFinishing() || !text(a, R.id.name).isEmpty());
        return a;
    }

    /** Opens the page through toActivity(context, type, id, ifPoints). */
    private static ShopInfoActivity open(int type, String id, boolean ifPoints) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopInfoActivity.toActivity(host, type, id, ifPoints);
        return shown(shadowOf(host).getNextStartedActivity());
    }

    /** Opens the page through toActivity(context, type, id, seckillId, referenceId). */
    private static ShopInfoActivity open(int type, String id, String seckillId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopInfoActivity.toActivity(host, type, id, seckillId, null);
        return shown(shadowOf(host).getNextStartedActivity());
    }

    private static String shownText(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "(hidden)";
    }

    private static RecyclerView pages(ShopInfoActivity a) {
        return (RecyclerView) ((android.view.ViewGroup) a.findViewById(R.id.cb_banner)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void d1GoodsShowPricesSalesButtonsAndContents() {
        ShopInfoActivity a = open(0, "104", false);
        assertEquals("¥159.00—¥199.00", shownText(a, R.id.yuan));
        TextView original = a.findViewById(R.id.tv_yuan);
        assertEquals("原价¥229.00", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("立省¥70.00", shownText(a, R.id.tv_jiesun));
        assertEquals("已销售184人", shownText(a, R.id.tv_buy_num));
        assertEquals("¥159.00购买", shownText(a, R.id.buy));
        assertEquals("¥50.00预订", shownText(a, R.id.yuding));
        assertEquals(1, pages(a).getAdapter().getItemCount());
        String html = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadData().data;
        assertTrue(html, html.contains("<p>烟酰胺亮肤精华液 30ml</p>")
                && html.contains("<img src=\"http://app.example/images/750x750/ffc6ff.png\" width=\"100%\" height=\"auto\">"));

        a = open(0, "101", false);
        assertEquals("¥69.00", shownText(a, R.id.yuan));
        assertEquals("¥69.00购买", shownText(a, R.id.buy));
        assertEquals("(hidden)", shownText(a, R.id.yuding));
    }

    @Test
    public void d2PointsGoodsShowPointsStockAndExchange() {
        ShopInfoActivity a = open(1, "504", false);
        assertEquals("¥9.90+500积分", shownText(a, R.id.yuan));
        assertEquals("库存:200", shownText(a, R.id.tv_ck));
        assertEquals("兑换", shownText(a, R.id.buy));
        assertEquals("(hidden)", shownText(a, R.id.yuding));
        a = open(0, "501", true);
        assertEquals("200积分", shownText(a, R.id.yuan));
        assertEquals("库存:500", shownText(a, R.id.tv_ck));
    }

    @Test
    public void d3SeckillShowsTagEndTimeAndButtons() {
        ShopInfoActivity a = open(2, "105", "7");
        String end = api().getSeckillInfo("105", "7").blockingFirst().getData().getEndTime();
        assertEquals("秒杀", shownText(a, R.id.tv_type));
        assertEquals("秒杀结束时间：" + DateUtil.formatDate2(Long.parseLong(end)), shownText(a, R.id.tv_time));
        assertEquals("已销售99人", shownText(a, R.id.tv_buy_num));
        assertEquals("¥59.00秒杀", shownText(a, R.id.buy));
        assertEquals("¥128.00原价购买", shownText(a, R.id.yuding));
    }

    @Test
    public void d4GroupBuyShowsCountsJoinsAndHistory() {
        ShopInfoActivity a = open(3, "3", null);
        String end = api().getAssembleInfo("3").blockingFirst().getData().getEndTime();
        assertEquals("拼团结束时间：" + end, shownText(a, R.id.tv_time));
        assertEquals("¥148.00拼团", shownText(a, R.id.buy));
        assertTrue(a.findViewById(R.id.buy).isClickable());
        assertEquals(Arrays.asList("已有", "4", "人参与，"), texts((View) a.findViewById(R.id.cy_a).getParent()));
        assertEquals("历史参与12人", shownText(a, R.id.tv_lishi));

        signIn("13800000001");
        click(a.findViewById(R.id.buy));
        OrderConfirmationActivity order = next(a, OrderConfirmationActivity.class);
        click(order.findViewById(R.id.btn_confirm));
        waitFor(() -> server.orders().size() == 1);
        a = open(3, "3", null);
        assertEquals("¥148.00已加入", shownText(a, R.id.buy));
        assertFalse(a.findViewById(R.id.buy).isClickable());
        assertEquals("历史参与13人", shownText(a, R.id.tv_lishi));
        click(a.findViewById(R.id.tv_lishi));
        HistoryPuzzlePieceActivity history = next(a, HistoryPuzzlePieceActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("小林", texts(list.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("小鹿", "2024-05-19 20:26:17"), texts(list.getChildAt(1)));
    }
}
