/*
 * Drives the goods detail page end to end. Each test starts ShopInfoActivity from a bare host
 * activity through its static toActivity overloads, waits for the detail to fill the name or close
 * the page, then reads view texts, visibility and started intents. The open helpers pass a type
 * that picks the kind of detail (0 goods, 1 points, 2 seckill, 3 group buy, 4 special sale, as the
 * test names use them), the goods id and an extra id. Later tests call showSeckillInfo,
 * showAssembleInfo and showShopInfo directly with beans built from JSON, covering states the
 * server does not return, and read the buy button through buyAfter.
 */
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cunw.core.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;

/**
 * The goods detail jobs D1 to D10, each started through ShopInfoActivity.toActivity as the app's
 * screens start it, against the stand-in server; then the page's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest extends AppTestSupport {

    /**
     * A plain activity set up only to act as the caller, so the page is started the way other
     * screens start it and can be picked up as that host's next started activity.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The page the host started, once its detail has answered (or it has closed). */
    private static ShopInfoActivity shown(Activity host) {
        ShopInfoActivity a = next(host, ShopInfoActivity.class);
        // Either outcome ends the wait: an unknown id finishes the page without filling the name,
        // as d10 checks, while a found one sets the name text once the detail is shown.
        waitFor(() -> a.isFinishing() || !text(a, R.id.name).isEmpty());
        return a;
    }

    /** Opens the page through toActivity(context, type, id, ifPoints), as the shop list does. */
    private static ShopInfoActivity open(int type, String id, boolean ifPoints) {
        Activity host = host();
        ShopInfoActivity.toActivity(host, type, id, ifPoints);
        return shown(host);
    }

    /** Opens the page through toActivity(context, type, id, seckillId, referenceId). */
    private static ShopInfoActivity open(int type, String id, String seckillId) {
        Activity host = host();
        // The reference id is always null here. The third string goes in as the seckill id; group
        // buy passes null, and special sale uses it to choose the commission data in d5.
        ShopInfoActivity.toActivity(host, type, id, seckillId, null);
        return shown(host);
    }

    private static String shownText(Activity a, int id) {
        View v = a.findViewById(id);
        // Hidden views report "(hidden)" instead of their text, so one assertion covers both
        // whether a button shows and what it says.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "(hidden)";
    }

    private static RecyclerView pages(ShopInfoActivity a) {
        // The banner's first child is read as its paging list, so the adapter count is the number
        // of pages the banner shows.
        return (RecyclerView) ((ViewGroup) a.findViewById(R.id.cb_banner)).getChildAt(0);
    }

    private static void idle() {
        // Advances the main looper by half a second so posted work, such as laying out freshly
        // bound rows, runs before children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Goods 104 has several prices, so the price line shows the range 159 to 199. The original 229
     * is struck through, and the saving is 229 minus the lowest price 159, giving 70. The buy
     * button carries the lowest price, and the deposit button appears. Goods 101 has one price, so
     * it shows a single price and hides the deposit button.
     */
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
        // The web view is loaded with data rather than a URL, so the last loaded data holds the
        // HTML after its image tags were rewritten to full width.
        String html = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadData().data;
        assertTrue(html, html.contains("<p>烟酰胺亮肤精华液 30ml</p>")
                && html.contains("<img src=\"https://app.example/images/750x750/ffc6ff.png\" width=\"100%\" height=\"auto\">"));

        a = open(0, "101", false);
        assertEquals("¥69.00", shownText(a, R.id.yuan));
        assertEquals("¥69.00购买", shownText(a, R.id.buy));
        assertEquals("(hidden)", shownText(a, R.id.yuding));
    }

    /**
     * Type 1 shows money plus points (9.90 and 500) with stock, an exchange button and no deposit
     * button. Type 0 opened with ifPoints true is shown as points goods too, here points only with
     * no money part.
     */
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

    /**
     * The expected end time is fetched through api().getSeckillInfo and formatted with
     * DateUtil.formatDate2 as epoch milliseconds, so the check holds whatever end time the server
     * returns. The second button offers the original price of 128.00 in place of a deposit.
     */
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

    /**
     * Before joining, the group needs 3 and has 1, so the counts read 1 joined and 2 missing, with
     * 12 in the history. After the signed-in user confirms one group order, reopening shows the
     * joined label, the button no longer clickable and the history at 13. Tapping the history
     * opens a list of 5 past joins whose rows give a name and a time.
     */
    @Test
    public void d4GroupBuyShowsCountsJoinsAndHistory() {
        ShopInfoActivity a = open(3, "3", null);
        String end = api().getAssembleInfo("3").blockingFirst().getData().getEndTime();
        // Unlike seckill, the group buy end time is compared as the raw string from the server,
        // with no date formatting.
        assertEquals("拼团结束时间：" + end, shownText(a, R.id.tv_time));
        assertEquals("¥148.00拼团", shownText(a, R.id.buy));
        assertTrue(a.findViewById(R.id.buy).isClickable());
        assertEquals(Arrays.asList("已有", "1", "人参与，", "还差", "2", "人成团"), texts((View) a.findViewById(R.id.cy_a).getParent()));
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
        // The adapter is set before its rows are laid out, so the extra idle lets the children
        // exist before getChildAt is used.
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("小林", texts(list.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("小鹿", "2024-05-19 20:26:17"), texts(list.getChildAt(1)));
    }

    /**
     * With extra id 9 the page lists three commission amounts while the buy button keeps the plain
     * price. With extra id 8 there is no commission data, and the list ends up invisible rather
     * than merely empty.
     */
    @Test
    public void d5SpecialSaleListsDistributionAmounts() {
        ShopInfoActivity a = open(4, "101", "9");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        idle();
        assertEquals(Arrays.asList("一级合伙人佣金", "¥12.00", "二级合伙人佣金", "¥6.00", "门店推广员佣金", "¥3.00"), texts(list));
        assertEquals("¥69.00购买", shownText(a, R.id.buy));
        RecyclerView none = open(4, "101", "8").findViewById(R.id.recycler_view);
        waitFor(() -> none.getVisibility() == View.INVISIBLE);
    }

    /**
     * Buy opens the order at the lowest price 159.00, and the deposit button opens it at 50.00.
     * Confirming the deposit order closes the order screen and shows the success toast, and the
     * server records the amount as 5000, the 50.00 deposit in cents. For seckill the second button
     * orders at the original price 128.00, and for points goods the order shows money plus points.
     */
    @Test
    public void d6BuyAndDepositOpenTheOrderThatConfirmingCreates() {
        signIn("13800000001");
        ShopInfoActivity a = open(0, "104", false);
        click(a.findViewById(R.id.buy));
        assertEquals("¥159.00", text(next(a, OrderConfirmationActivity.class), R.id.tv_amount));
        click(a.findViewById(R.id.yuding));
        OrderConfirmationActivity order = next(a, OrderConfirmationActivity.class);
        assertEquals("烟酰胺亮肤精华液 30ml", text(order, R.id.tv_goods_name));
        assertEquals("¥50.00", text(order, R.id.tv_amount));
        click(order.findViewById(R.id.btn_confirm));
        waitFor(() -> order.isFinishing());
        assertEquals("下单成功", toast());
        assertEquals("104", server.orders().get(0).getString("goodsId"));
        assertEquals(5000, server.orders().get(0).getIntValue("amount"));

        a = open(2, "105", "7");
        click(a.findViewById(R.id.yuding));
        assertEquals("¥128.00", text(next(a, OrderConfirmationActivity.class), R.id.tv_amount));
        a = open(1, "504", false);
        click(a.findViewById(R.id.buy));
        assertEquals("¥9.90+500积分", text(next(a, OrderConfirmationActivity.class), R.id.tv_amount));
    }

    /**
     * The share screen fills its text from the server. Its share button wraps a send intent in a
     * chooser whose text is that server text, a space, then the goods title.
     */
    @Test
    public void d7ShareOffersTheServersTextThroughTheShareSheet() {
        ShopInfoActivity a = open(0, "101", false);
        click(a.findViewById(R.id.tv_shar));
        PartnerSharActivityActivity share = next(a, PartnerSharActivityActivity.class);
        waitFor(() -> !text(share, R.id.tv_content).isEmpty());
        assertEquals("瑞兰美妆·五一广场店好物上新，快来看看吧！", text(share, R.id.tv_content));
        click(share.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("瑞兰美妆·五一广场店好物上新，快来看看吧！ 玻尿酸补水面膜 10片装", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A separate chat client connects as the agent and sends one message, giving the signed-in
     * user an unread message. Reopening the page then swaps the service icon to the badged
     * drawable. Tapping it opens the chat, which sends a second message carrying this goods title.
     */
    @Test
    public void d8CustomerServiceOpensTheChatForThisGoodsWithTheBadge() throws Exception {
        signIn("13800000001");
        ShopInfoActivity a = open(0, "101", false);
        assertEquals(R.drawable.img_kf, shadowOf(a.findViewById(R.id.img_kf).getBackground()).getCreatedFromResId());
        JWebSocketClient agent = new JWebSocketClient(URI.create("wss://chat.example:8088/webSocket?fid=1&toid=1001&source=1"));
        // connectBlocking waits for the handshake, so the send below goes over an open socket.
        assertTrue(agent.connectBlocking());
        agent.send("您好，请问需要什么帮助？");
        waitFor(() -> server.messages().size() == 1);
        a = open(0, "101", false);
        ImageView kf = a.findViewById(R.id.img_kf);
        waitFor(() -> shadowOf(kf.getBackground()).getCreatedFromResId() == R.drawable.img_kf_hd);
        click(kf);
        next(a, CustomerServiceActivity.class);
        waitFor(() -> server.messages().size() == 2);
        assertEquals("玻尿酸补水面膜 10片装", server.messages().get(1).getString("title"));
        agent.closeBlocking();
    }

    /**
     * Goods 103 has three banner pages with a video on the first. Tapping its play icon shows the
     * player with the video URL and starts it. Scrolling the page down by 40 pixels hides and
     * stops the player, and scrolling back shows the banner again.
     */
    @Test
    public void d9VideoPagePlaysAndScrollingHidesThePlayer() {
        ShopInfoActivity a = open(0, "103", false);
        RecyclerView pages = pages(a);
        assertEquals(3, pages.getAdapter().getItemCount());
        idle();
        click(pages.getChildAt(0).findViewById(R.id.img_play));
        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://app.example/files/demo.mp4", player.getPlayingUrl());
        assertTrue(player.isInPlayingState());
        ScrollView sview = a.findViewById(R.id.sview);
        sview.scrollTo(0, 40);
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(player.isInPlayingState());
        sview.scrollTo(0, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cb_banner).getVisibility());
    }

    /**
     * The phone icon opens a popup with the outlet number, and tapping it starts a call intent
     * with a tel URI. An id the server does not know makes the page toast that the goods does not
     * exist and finish.
     */
    @Test
    public void d10PhoneCallsTheOutletAndAnUnknownIdCloses() {
        ShopInfoActivity a = open(0, "101", false);
        click(a.findViewById(R.id.img_phone));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView phone = popup.getContentView().findViewById(R.id.phone);
        assertEquals("0731-84561234", phone.getText().toString());
        click(phone);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-84561234", call.getDataString());

        a = open(0, "999", false);
        assertEquals("商品不存在", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * Runs one show call on the open page, then returns the buy button text with " (disabled)"
     * appended when it is not clickable, so one string covers both label and state.
     */
    private static String buyAfter(Runnable show, ShopInfoActivity a) {
        show.run();
        TextView buy = a.findViewById(R.id.buy);
        return buy.getText() + (buy.isClickable() ? "" : " (disabled)");
    }

    /** A bean from the base fields, with the given fields put over them. */
    private static <T> T bean(Class<T> type, String base, String fields) {
        // Every bean starts with an empty attachments list, so banner code gets a list even when a
        // case gives none; the base fields follow.
        JSONObject o = JSON.parseObject("{attachments:[]," + base + "}");
        // putAll replaces whole top-level values, so a case that gives attachments or propertyVOS
        // replaces the base list instead of merging into it. An empty fields string parses to an
        // empty object and changes nothing.
        o.putAll(JSON.parseObject("{" + fields + "}"));
        return o.toJavaObject(type);
    }

    private static SeckillInfoDto seckill(String fields) {
        // The base seckill has one property priced 5900 with original 12800, shown as 59.00 and
        // 128.00, and a numeric end time. Status and limits come from each case.
        return bean(SeckillInfoDto.class, "propertyVOS:[{price:5900,originalPrice:12800}],endTime:'1'", fields);
    }

    private static AssembleInfoDto assemble(String fields) {
        // The base group buy is priced 14800, shown as 148.00, allows 2 per person and needs 3
        // people with 3 already joined. The shortfall is therefore zero unless a case changes
        // these fields.
        return bean(AssembleInfoDto.class, "price:14800,oriPrice:19800,limitCnt:2,needPeop:3,attendPeop:3", fields);
    }

    /**
     * Status 3, 0 and 1 each give their own label (ended, taken off sale, not started) and disable
     * the button. Status 2 is the live sale. With a purchase limit of 2 and 2 already bought, the
     * label says already joined and the button is disabled. With 1 bought, or with no limit, the
     * seckill button stays active.
     */
    @Test
    public void seckillStatusTexts() {
        ShopInfoActivity a = open(2, "105", "7");
        assertEquals("¥59.00已结束 (disabled)", buyAfter(() -> a.showSeckillInfo(seckill("status:3")), a));
        assertEquals("¥59.00已下架 (disabled)", buyAfter(() -> a.showSeckillInfo(seckill("status:0")), a));
        assertEquals("¥59.00未开始 (disabled)", buyAfter(() -> a.showSeckillInfo(seckill("status:1")), a));
        assertEquals("¥59.00已参与 (disabled)", buyAfter(() -> a.showSeckillInfo(seckill("status:2,purchaseLimit:2,buyNumber:2")), a));
        assertEquals("¥59.00秒杀", buyAfter(() -> a.showSeckillInfo(seckill("status:2,purchaseLimit:2,buyNumber:1")), a));
        assertEquals("¥59.00秒杀", buyAfter(() -> a.showSeckillInfo(seckill("status:2")), a));
    }

    /**
     * The joined label and disabled button appear when hasJoin is set and either buyCnt reaches
     * limitCnt 2 or hasLinejoin is set. hasJoin with 1 bought, or hasLinejoin alone, leaves the
     * button active, and a zero price shows ¥0 and disables it. With needPeop 5 and 3 joined, the
     * shortfall is 5 minus 3, which is 2. With the base 3 of 3, the shortfall words are gone.
     */
    @Test
    public void groupBuyJoinStatesCountsAndEndTimes() {
        ShopInfoActivity a = open(3, "3", null);
        assertEquals("¥148.00已加入 (disabled)", buyAfter(() -> a.showAssembleInfo(assemble("hasJoin:1,buyCnt:2")), a));
        assertEquals("¥148.00已加入 (disabled)", buyAfter(() -> a.showAssembleInfo(assemble("hasJoin:1,buyCnt:1,hasLinejoin:1")), a));
        assertEquals("¥148.00拼团", buyAfter(() -> a.showAssembleInfo(assemble("hasJoin:1,buyCnt:1")), a));
        assertEquals("¥148.00拼团", buyAfter(() -> a.showAssembleInfo(assemble("hasLinejoin:1")), a));
        assertEquals("¥0拼团 (disabled)", buyAfter(() -> a.showAssembleInfo(assemble("price:0")), a));
        View counts = (View) a.findViewById(R.id.cy_a).getParent();
        a.showAssembleInfo(assemble("needPeop:5,endTime:'1700000000000'"));
        assertEquals(Arrays.asList("已有", "3", "人参与，", "还差", "2", "人成团"), texts(counts));
        // A numeric end time is taken as epoch milliseconds and formatted, while a non-numeric
        // one, such as the text below, is shown unchanged.
        assertEquals("拼团结束时间：" + DateUtil.formatDate2(1700000000000L), text(a, R.id.tv_time));
        a.showAssembleInfo(assemble("endTime:'2024-06-01 20:00:00'"));
        assertEquals(Arrays.asList("已有", "3", "人参与，"), texts(counts));
        assertEquals("拼团结束时间：2024-06-01 20:00:00", text(a, R.id.tv_time));
    }

    /**
     * The same page is reused for all three show methods, and each call replaces the banner. An
     * attachment marked as cover is left out, so three attachments give 2 pages and two give 1.
     * The points price takes the first property's price in cents, so 1250 gives 12.50. An empty
     * price shows points only. With no properties the text falls to the bare points label, with
     * neither money nor the 300.
     */
    @Test
    public void pointsPriceTextsAndCoversDropped() {
        ShopInfoActivity a = open(1, "501", false);
        String goods = "points:300,attachments:[{isCover:0},{isCover:1},{attachmentType:2}]";
        a.showShopInfo(bean(ShopInfoDto.class, goods, "goodsPropertys:[{price:''}]"));
        assertEquals("300积分", text(a, R.id.yuan));
        assertEquals(2, pages(a).getAdapter().getItemCount());
        a.showShopInfo(bean(ShopInfoDto.class, goods, "goodsPropertys:[{price:'1250'}]"));
        assertEquals("¥12.50+300积分", text(a, R.id.yuan));
        a.showShopInfo(bean(ShopInfoDto.class, goods, ""));
        assertEquals("积分", text(a, R.id.yuan));
        a.showSeckillInfo(seckill("attachments:[{isCover:1},{isCover:0}]"));
        assertEquals(1, pages(a).getAdapter().getItemCount());
        a.showAssembleInfo(assemble("attachments:[{isCover:0},{isCover:1}]"));
        assertEquals(1, pages(a).getAdapter().getItemCount());
    }

    /**
     * getNewContent rewrites each img tag, quoted or not and with or without its own size, to a
     * quoted src with width 100% and height auto, and leaves the other markup in place.
     */
    @Test
    public void getNewContentGivesEveryImageFullWidth() {
        String html = ShopInfoActivity.getNewContent("<html><body><p>说明</p><img src=a.png><img src=\"b.png\" width=\"50\" height=\"20\"></body></html>");
        assertTrue(html, html.contains("<p>说明</p>")
                && html.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">")
                && html.contains("<img src=\"b.png\" width=\"100%\" height=\"auto\">"));
    }
}
