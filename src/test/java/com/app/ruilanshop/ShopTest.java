/*
 * Drives the shop tab of MainActivity against the test server. open launches the app and waits
 * until the category bar and the first page of goods are shown. Tests then tap categories, search,
 * sort, scroll and refresh, comparing the goods ids held by the adapter with expected ranges. The
 * fields hold the launched controller and the two lists, and the lists are looked up again while
 * waiting because the shop views can be recreated. Some tests reach into the shop fragment as a
 * refresh listener, or through its presenter, to drive loading directly.
 */
package com.app.ruilanshop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.cunw.core.base.fragments.BaseMvpFragment;

import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.ui.customerService.CustomerServiceActivity;
import com.app.ruilanshop.ui.home.HomeFragment;
import com.app.ruilanshop.ui.login.LoginActivity;
import com.app.ruilanshop.ui.main.MainActivity;
import com.app.ruilanshop.ui.outlet.OutletActivity;
import com.app.ruilanshop.ui.shop.ShopAdapter;
import com.app.ruilanshop.ui.shop.shopPresenter;
import com.app.ruilanshop.ui.shopinfo.ShopInfoActivity;
import com.app.ruilanshop.util.AccountHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The shop tab's jobs S0 to S8, run from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestSupport {
    /**
     * Kept so tests can pause and resume the app, which is how a newly chosen outlet, an unread
     * message or a handed-over position is picked up.
     */
    private ActivityController<MainActivity> main;
    private MainActivity app;
    /**
     * goods is the goods grid and bar the category bar; both are looked up again on every poll in
     * shown.
     */
    private RecyclerView goods, bar;

    /** Launches the app (as on a phone, in touch mode: nothing focused until tapped) and waits for the shop. */
    private void open() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        app = main.get();
        shown();
    }

    private void shown() {
        waitFor(() -> {
            goods = app.findViewById(R.id.recycler_view);
            bar = app.findViewById(R.id.caidan);
            // More than one child means the categories beyond "全部" have arrived. The adapter data
            // check keeps waiting until the first page of goods has been delivered, not just laid
            // out.
            return bar.getChildCount() > 1 && goods.getChildCount() > 0 && !rows().isEmpty();
        });
    }

    private List<ShopBean> rows() {
        // Reads the data list held by the shop adapter, so ids reflect everything loaded,
        // including rows off screen.
        return ((ShopAdapter) goods.getAdapter()).getData();
    }

    private List<Integer> ids() {
        List<Integer> out = new ArrayList<>();
        for (ShopBean b : rows()) out.add(b.getId());
        return out;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> out = new ArrayList<>();
        // Both ends are included, so range(101, 116) gives the 16 ids of a first page.
        for (int i = from; i <= to; i++) out.add(i);
        return out;
    }

    /** The positions of the marked categories. */
    private List<Integer> marked() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i).isSelected()) out.add(i);
        return out;
    }

    private static PopupWindow popup() {
        // Popups are not in the activity's view tree, so they are found through the application
        // shadow, which gives the most recently shown one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Object shop() {
        // The shop fragment sits in the fl_content container; tests cast it to its refresh
        // listener or read its presenter field.
        return app.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static int background(View view) {
        // Returns the resource id the view's background drawable was created from, so icon swaps
        // can be compared by drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started, which lets s7 check that cancel starts no call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * With no outlet chosen, startup opens the outlet list. Tapping the second of three outlets
     * closes the list and stores outlet 2 with its phone. After a pause and resume, the shop shows
     * that outlet's three categories and goods 201 to 204.
     */
    @Test
    public void s0FirstStartOpensOutletListAndLoadsChosenOutlet() {
        AccountHelper.getInstance().setcompanyId("");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        app = main.get();
        OutletActivity outlets = next(app, OutletActivity.class);
        RecyclerView list = outlets.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(1));
        assertTrue(outlets.isFinishing());
        assertEquals("2", AccountHelper.getInstance().getcompanyId());
        assertEquals("0731-88692345", AccountHelper.getInstance().getMobile());
        main.pause().resume();
        shown();
        assertEquals(asList("全部", "护肤", "个人护理"), texts(bar));
        assertEquals(range(201, 204), ids());
    }

    /**
     * Tapping category 2 narrows the list to goods 113 to 122 and marks only that category.
     * Tapping "全部" brings back the first page, 101 to 116, and moves the mark back to position 0.
     */
    @Test
    public void s1CategoryBarMarksOneAndFiltersList() {
        open();
        assertTrue(app.findViewById(R.id.tv_yhj_ss).isShown());
        assertTrue(bar.isShown());
        assertTrue(goods.isShown());
        assertEquals(asList("全部", "面部护理", "彩妆香氛", "身体护理", "美容仪器"), texts(bar));
        click(bar.getChildAt(2));
        waitFor(() -> ids().equals(range(113, 122)));
        assertEquals(asList(2), marked());
        click(bar.getChildAt(0));
        waitFor(() -> ids().equals(range(101, 116)));
        assertEquals(asList(0), marked());
    }

    /**
     * The grid has two columns side by side, and each page holds 16 rows. Scrolling to row 16
     * loads 117 to 132, and row 32 loads the last 8 for 40 in all, after which loading stops. A
     * refresh through the fragment's listener drops back to the first page.
     */
    @Test
    public void s2TwoColumnsPagesOf16AndPullToRefresh() {
        open();
        assertEquals(2, ((StaggeredGridLayoutManager) goods.getLayoutManager()).getSpanCount());
        assertEquals(goods.getChildAt(0).getTop(), goods.getChildAt(1).getTop());
        assertTrue(goods.getChildAt(0).getLeft() < goods.getChildAt(1).getLeft());
        assertEquals(range(101, 116), ids());
        goods.scrollToPosition(16);
        waitFor(() -> ids().size() == 32);
        assertEquals(range(101, 132), ids());
        goods.scrollToPosition(32);
        waitFor(() -> ids().size() == 40);
        goods.scrollToPosition(39);
        waitFor(() -> true);
        assertEquals(40, goods.getAdapter().getItemCount()); // all 40 rows, no footer: loading stops
        ((SwipeRefreshLayout.OnRefreshListener) shop()).onRefresh();
        waitFor(() -> ids().equals(range(101, 116)));
    }

    /**
     * A holder that already showed a cover is rebound to goods with an empty cover. The image must
     * switch to the placeholder drawable rather than keep the earlier cover.
     */
    @Test
    public void aRowReusedForGoodsWithoutACoverShowsThePlaceholder() {
        open();
        BaseViewHolder row = (BaseViewHolder) goods.findViewHolderForAdapterPosition(0);
        ImageView image = row.getView(R.id.iv_img);
        // Waiting until the drawable is no longer the placeholder proves the first cover loaded,
        // so a later placeholder can only come from the rebind.
        waitFor(() -> placeholder(image) != R.drawable.bg_big_weitu); // the cover has loaded
        rows().get(1).setCover("");
        ((ShopAdapter) goods.getAdapter()).onBindViewHolder(row, 1);
        waitFor(() -> true);
        assertEquals(R.drawable.bg_big_weitu, placeholder(image));
    }

    private static int placeholder(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * The search icon with an empty box only shows a prompt toast. A title search for face masks
     * gives 5 ids, and the keyboard search action does the same as the icon. Clearing the box
     * brings back the first page without a tap.
     */
    @Test
    public void s3SearchByTitle() {
        open();
        EditText box = app.findViewById(R.id.tv_yhj_ss);
        click(app.findViewById(R.id.img_ss));
        assertEquals("请输入搜索的内容", toast());
        // The box is focused as a tap would focus it, since the app runs in touch mode with
        // nothing focused.
        box.requestFocus();
        box.setText("面膜");
        click(app.findViewById(R.id.img_ss));
        waitFor(() -> ids().equals(asList(101, 102, 107, 112, 136)));
        box.setText("眼霜");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ids().equals(asList(108)));
        box.setText("");
        waitFor(() -> ids().equals(range(101, 116)));
    }

    /**
     * Each pass opens the sort popup, picks one option and waits for a 16-row page headed by the
     * expected id. It then checks that the popup closed and the label changed. The default option
     * runs last, so the list ends in id order.
     */
    @Test
    public void s4SortPopupReordersAndSetsLabel() {
        open();
        int[] options = {R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t1};
        String[] labels = {"销量升序", "销量降序", "价格升序", "价格降序", "默认"};
        int[] firsts = {133, 125, 119, 133, 101};
        for (int i = 0; i < options.length; i++) {
            click(app.findViewById(R.id.tv_type));
            PopupWindow window = popup();
            assertTrue(window.isShowing());
            click(window.getContentView().findViewById(options[i]));
            final int first = firsts[i];
            waitFor(() -> rows().size() == 16 && ids().get(0) == first);
            assertFalse(window.isShowing());
            assertEquals(labels[i], text(app, R.id.tv_type));
            // Each adjacent pair is checked with the signed difference for the chosen sort: sales
            // count real plus virtual sales, price uses minPrice and default uses id. Entry i must
            // be zero or less, so for sales descending, -sales ≤ 0 means the earlier row sold at
            // least as many.
            for (int r = 1; r < 16; r++) {
                ShopBean a = rows().get(r - 1), b = rows().get(r);
                int sales = a.getSalesVolume() + a.getVirtualSalesVolume() - b.getSalesVolume() - b.getVirtualSalesVolume();
                int price = a.getMinPrice() - b.getMinPrice();
                int[] order = {sales, -sales, price, -price, a.getId() - b.getId()};
                assertTrue(labels[i] + " row " + r, order[i] <= 0);
            }
        }
    }

    @Test
    public void s5TappingGoodsOpensItsDetail() {
        open();
        // Tapping the third row starts the detail page with type 0 and id 103, the extras the
        // detail page is checked against.
        click(goods.findViewHolderForAdapterPosition(2).itemView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("103", intent.getStringExtra("id"));
    }

    /**
     * Without sign-in, the icon opens login. After sign-in, a separate client sends one message as
     * the chat agent, and the resume refresh swaps the icon to the badged drawable. A tap then
     * opens the chat.
     */
    @Test
    public void s6CustomerServiceIconShowsUnreadAndOpensChat() throws Exception {
        open();
        ImageView kf = app.findViewById(R.id.img_kf);
        assertEquals(R.drawable.img_kf, background(kf));
        click(kf);
        assertEquals(LoginActivity.class.getName(), started());
        signIn("13800000001");
        // The callbacks are empty because this client only needs to connect and send;
        // connectBlocking waits for the handshake before the send.
        WebSocketClient agent = new WebSocketClient(new URI("wss://chat.example:8088/webSocket?fid=1&toid=1001&eid=0&source=1")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        assertTrue(agent.connectBlocking());
        agent.send("您好，有什么可以帮您？");
        waitFor(() -> server.messages().size() == 1);
        agent.closeBlocking();
        main.pause().resume();
        waitFor(() -> background(kf) == R.drawable.img_kf_hd);
        click(kf);
        assertEquals(CustomerServiceActivity.class.getName(), started());
    }

    /**
     * The popup lists the outlet number and a cancel entry. Tapping the number starts a call with
     * a tel URI and closes the popup; tapping cancel only closes it.
     */
    @Test
    public void s7PhonePopupCallsOutletOrCancels() {
        open();
        click(app.findViewById(R.id.img_phone));
        PopupWindow window = popup();
        assertTrue(window.isShowing());
        assertEquals(asList("0731-84561234", "取消"), texts(window.getContentView()));
        click(window.getContentView().findViewById(R.id.phone));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-84561234", call.getData().toString());
        assertFalse(window.isShowing());
        click(app.findViewById(R.id.img_phone));
        window = popup();
        click(window.getContentView().findViewById(R.id.tv_cancel));
        assertFalse(window.isShowing());
        assertNull(started());
    }

    /**
     * Scrolling to row 14 first makes the list scrollable upward. The top icon scrolls it back,
     * and two seconds of idle let the scroll finish before the first row is checked.
     */
    @Test
    public void s8TopIconScrollsToFirstRow() {
        open();
        goods.scrollToPosition(14);
        waitFor(() -> goods.canScrollVertically(-1));
        click(app.findViewById(R.id.img_top));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(goods.canScrollVertically(-1));
        assertNotNull(goods.getLayoutManager().findViewByPosition(0));
    }

    /** More pages only while total > pages loaded * 16; a failed load leaves the page index, so the retry asks the same page. */
    @Test
    public void loadMoreRuleAndPageKeptAfterFailedLoad() throws Exception {
        open();
        click(bar.getChildAt(1));
        waitFor(() -> ids().equals(range(101, 112)));
        assertEquals(12, goods.getAdapter().getItemCount()); // 12 > 16 is false: no load-more footer
        click(bar.getChildAt(0));
        waitFor(() -> ids().equals(range(101, 116)));
        assertEquals(17, goods.getAdapter().getItemCount()); // 40 > 16: a footer row
        // With the server stopped, the next-page load fails with the network toast, and the list
        // keeps its 16 rows.
        server.stop();
        goods.scrollToPosition(16);
        waitFor(() -> toast().startsWith("网络异常"));
        assertEquals(range(101, 116), ids());
        // A fresh server starts on the same ports. The presenter is read from the fragment's base
        // class by reflection and asked for more, and it fetches 117 to 132, so the failed load
        // did not advance the page index.
        server = StubServer.start(443, 8088);
        Field presenter = BaseMvpFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((shopPresenter) presenter.get(shop())).loadMoreList("0", "1", "0", "", false);
        waitFor(() -> ids().size() == 32);
        assertEquals(range(101, 132), ids());
    }

    /** A position handed over by MainActivity counts without "全部": position 1 is the second category. */
    @Test
    public void positionFromMainActivityIsShiftedPastAll() {
        open();
        app.setPossion(1);
        HomeFragment.ifItem = true;
        main.pause().resume();
        // Position 1 from MainActivity lands on bar index 2, the same category s1 reaches by
        // tapping index 2, and the flag reads false once it has been used.
        waitFor(() -> ids().equals(range(113, 122)) && marked().equals(asList(2)));
        assertFalse(HomeFragment.ifItem);
    }
}
