/*
 * Drives the customer-service chat screen end to end under Robolectric: signing in from the chat
 * entry, paging through history, live messages both ways with a second WebSocket client acting as
 * the outlet's agent, picture upload from camera or album, permission rationales, and the row
 * adapter on its own. The agent client's onMessage appends to agentGot, which the tests read from
 * the test thread once waitFor sees the expected count. Rows are rendered by row() into short
 * strings such as "L m3" or "R card ...", so a whole list can be compared with one asList. open()
 * starts the chat through CustomerServiceActivity.toActivity, as the app does, and then builds the
 * activity from the intent that call produced.
 */
package com.app.ruilanshop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.ui.customerService.CustomerServiceActivity;
import com.app.ruilanshop.ui.customerService.CustomerServiceAdapter;
import com.app.ruilanshop.ui.login.LoginActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The customer-service chat (jobs C1 to C4), with the outlet's agent on a second socket. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends AppTestSupport {
    /**
     * Synchronized because onMessage runs on the WebSocket client's own thread while the test
     * thread reads the list; JUnit 4 makes a new test instance per test, so each test starts with
     * it empty.
     */
    private final List<String> agentGot = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void signInOpensTheChatFromTheSameEntry() {
        // A token left by an earlier session must not survive logout, so the test stores one and
        // then checks that logout cleared it to null or empty.
        AccountHelper.getInstance().setTls("tls of the last session");
        AccountHelper.getInstance().logout(); // nothing of that session is left
        assertTrue(AccountHelper.getInstance().getTls() == null || AccountHelper.getInstance().getTls().isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With nobody signed in, the chat entry must lead to LoginActivity instead of the chat;
        // next() fails the test otherwise.
        CustomerServiceActivity.toActivity(host, 0);
        final LoginActivity login = next(host, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000003");
        click(login.findViewById(R.id.tv_get_code));
        waitFor(() -> "验证码已发送".equals(toast()));
        ((EditText) login.findViewById(R.id.et_code)).setText("x" + server.codeFor("13800000003"));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(AccountHelper.getInstance().getData(AccountHelper.userId).isEmpty());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor("13800000003"));
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        // After the right code the account holds a 32-character access token and the user's id and
        // avatar path as the server returned them.
        assertEquals(32, AccountHelper.getInstance().getAccessToken().length());
        assertEquals("1003", AccountHelper.getInstance().getData(AccountHelper.userId));
        assertEquals("/images/120x120/cdb4db.png", AccountHelper.getInstance().getData(AccountHelper.headurl));

        // The same entry, called again once signed in, now reaches the chat itself, and a fresh
        // user has an empty history.
        CustomerServiceActivity.toActivity(host, 0);
        CustomerServiceActivity chat = next(host, CustomerServiceActivity.class);
        assertEquals("客户服务中心", text(chat, R.id.tv_title));
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void historyShowsOldestFirstAndPullingLoadsOlderPages() throws Exception {
        signIn("13800000001");
        WebSocketClient agent = agent();
        // The agent sends 25 messages, so the history holds m1 to m25, which the first page shows
        // as left(16, 25).
        for (int i = 1; i <= 25; i++) agent.send("m" + i);
        waitFor(() -> server.messages().size() == 25);
        CustomerServiceActivity chat = open(0, CustomerServiceActivity.class).get();
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Pages are ten messages long: 10 rows are shown, positions 0 to 9, with the last one in
        // view.
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(left(16, 25), rows(list));

        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, just as a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = field(chat.findViewById(R.id.swipeLayout), SwipeRefreshLayout.class, "mListener");
        pull.onRefresh();
        // Each pull puts ten older messages before the ones shown: 10 rows become 20 (m6 to m25),
        // then 25, and a third pull only brings the end-of-history toast while the list stays m1
        // to m25.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(left(6, 25), rows(list));
        pull.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        pull.onRefresh();
        waitFor(() -> "聊天记录已加载完".equals(toast()));
        assertEquals(left(1, 25), rows(list));
    }

    @Test
    public void liveChatBothWaysAndAgainAfterComingBack() throws Exception {
        signIn("13800000001");
        // Both schedulers are replaced by TestSchedulers, so the history request runs only on
        // io.triggerActions() and its answer reaches the screen only on main.triggerActions();
        // this lets a live message arrive in between.
        TestScheduler io = new TestScheduler();
        TestScheduler main = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> main);
        ActivityController<CustomerServiceActivity> controller;
        WebSocketClient agent;
        try {
            controller = open(101, CustomerServiceActivity.class); // the history request waits in io
            agent = agent();
            // A reference to the screen's own list, so its size can be watched without running the
            // main looper.
            final List<?> early = field(controller.get(), CustomerServiceActivity.class, "addallList");
            // poll, not waitFor, because it only sleeps and checks the condition, so nothing
            // queued on the main thread runs yet.
            poll(() -> server.messages().size() == 1); // the goods card sent on connecting
            io.triggerActions(); // page 1, answered but not shown yet
            shadowOf(Looper.getMainLooper()).idle();
            agent.send("在吗");
            // The message has arrived on the socket thread once the main looper has pending work;
            // the list must still be empty at that point.
            poll(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // received, handed to the main thread
            assertEquals(0, early.size()); // which alone changes the lists
            waitFor(() -> early.size() == 1);
            // Delivering the history page after the live message must keep both: the card from the
            // history first, then the live message after it.
            main.triggerActions();
        } finally {
            // The plugins are reset in finally so a failed assertion cannot leave TestSchedulers
            // in place for the rest of the run.
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
        final CustomerServiceActivity chat = controller.get();
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("R card 玻尿酸补水面膜 10片装", "L 在吗"), rows(list));

        // Sending with an empty box gives a toast and sends nothing, so agentGot stays empty until
        // the next send.
        click(chat.findViewById(R.id.send));
        assertEquals("请输入您要发送的内容", toast());
        EditText box = chat.findViewById(R.id.imcontent);
        box.setText("你好");
        click(chat.findViewById(R.id.send));
        // A typed message reaches the agent as JSON with message, type 0 and source "0", and the
        // box is cleared after sending.
        waitFor(() -> agentGot.size() == 1);
        assertEquals("", box.getText().toString());
        JSONObject got = JSON.parseObject(agentGot.get(0));
        assertEquals("你好", got.getString("message"));
        assertEquals(0, got.getIntValue("type"));
        assertEquals("0", got.getString("source"));
        // Row 2 is the customer's own message; its avatar on the right must finish loading.
        waitFor(() -> loaded(rowView(list, 2), R.id.rightImg));

        // A plain string becomes a text row, an "imageStart:" string an image row, and "goods:104"
        // a goods card on the agent's side; that gives 3 + 3 = 6 rows.
        agent.send("好的");
        agent.send("imageStart:/images/90x90/e76f51.png");
        agent.send("goods:104");
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(asList("R card 玻尿酸补水面膜 10片装", "L 在吗", "R 你好", "L 好的",
                "L img", "L card 烟酰胺亮肤精华液 30ml"), rows(list));
        waitFor(() -> loaded(rowView(list, 3), R.id.leftImg) && loaded(rowView(list, 4), R.id.img_left)
                && loaded(rowView(list, 5), R.id.shopimg2));

        final WebSocketClient first = field(chat, CustomerServiceActivity.class, "client");
        // Closing every chat socket on the server side checks that the screen reconnects on return
        // instead of keeping a dead client.
        server.reset(); // the server closes the chat socket
        waitFor(first::isClosed);
        agent = agent();
        controller.pause().resume(); // leaving and coming back connects again: the agent gets the goods card
        // The new connection sends the goods card again, which the agent receives as JSON with
        // type 1.
        waitFor(() -> agentGot.size() == 2 && JSON.parseObject(agentGot.get(1)).getIntValue("type") == 1);
        WebSocketClient second = field(chat, CustomerServiceActivity.class, "client");
        assertNotSame(first, second);
        agent.send("回来了");
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // When the socket is still open, resuming must keep the same client, and messages still
        // arrive on it.
        controller.pause().resume(); // e.g. the album: the open socket is kept, no second one
        assertSame(second, field(chat, CustomerServiceActivity.class, "client"));
        agent.send("又一条");
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(asList("L 回来了", "L 又一条"), rows(list).subList(6, 8));
    }

    @Test
    public void aSilentChatServerDoesNotHoldUpTheScreen() throws Exception {
        signIn("13800000001");
        // The chat server is stopped and port 8088 is taken by a socket that accepts one
        // connection and never answers, so the handshake can never complete.
        server.stop();
        try (ServerSocket silent = new ServerSocket(8088)) {
            new Thread(() -> {
                // The thread owns the listening socket and the accepted peer; after the 8 s sleep
                // both are closed, and closing the outer socket ends the accept if no connection
                // came.
                try (ServerSocket once = silent; Socket peer = once.accept()) {
                    Thread.sleep(8000); // takes the connection and never answers the handshake
                } catch (Exception e) {
                    // closed
                }
            }).start();
            long start = System.currentTimeMillis();
            CustomerServiceActivity chat = open(0, CustomerServiceActivity.class).get();
            // Opening the screen must return within 4 s even though the handshake never completes,
            // and the client must not count as open.
            assertTrue(System.currentTimeMillis() - start < 4000);
            assertFalse(((WebSocketClient) field(chat, CustomerServiceActivity.class, "client")).isOpen());
        }
    }

    @Test
    public void pictureFromCameraOrAlbumIsUploadedAndSent() throws Exception {
        signIn("13800000001");
        CustomerServiceActivity chat = open(0, CustomerServiceActivity.class).get();
        ShadowActivity shadow = shadowOf(chat);
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        agent();
        waitFor(() -> list.getAdapter() != null);

        // The photo popup offers three choices; taking a photo asks for the camera and both
        // storage permissions in this order.
        View choices = popup(chat).getContentView();
        assertEquals(asList("拍照", "从相册选择", "取消"), texts(choices));
        click(choices.findViewById(R.id.tv_take_photo));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[3] is all zeros, which is PackageManager.PERMISSION_GRANTED, so all three
        // permissions count as granted and the camera intent is started.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = png("60x40/2a9d8f");
        // The camera writes to the URI in EXTRA_OUTPUT, so the picture's bytes are registered
        // there before the result is delivered.
        shadowOf(chat.getContentResolver()).registerInputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(photo));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> agentGot.size() == 1);
        // The first upload of the run is stored as /files/1.png, byte for byte, and its path is
        // sent to the agent as a picture message.
        assertArrayEquals(photo, server.upload("/files/1.png"));
        assertPicture(agentGot.get(0), "/files/1.png", list);

        click(popup(chat).getContentView().findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        byte[] picture = png("30x50/e9c46a");
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        // Unlike the camera, the album returns the picked URI as the result intent's data.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> agentGot.size() == 2);
        assertArrayEquals(picture, server.upload("/files/2.png"));
        assertPicture(agentGot.get(1), "/files/2.png", list);

        // With an invalid token the upload fails: a toast is shown and no row is added, so the two
        // earlier pictures remain.
        AccountHelper.getInstance().setAccessToken("expired");
        click(popup(chat).getContentView().findViewById(R.id.tv_album));
        album = shadow.getNextStartedActivityForResult();
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> "上传失败".equals(toast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void adapterDrawsEachTypeOnEitherSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ServiceDto> items = new ArrayList<>();
        // Eight items: sides 0 and 1 times types 0 to 3, where type 3 carries a file path and the
        // others a text; the title is what a card shows.
        for (int side = 0; side < 2; side++) {
            for (int type = 0; type < 4; type++) {
                ServiceDto dto = new ServiceDto();
                dto.setFromOrTo(side);
                dto.setType(type);
                dto.setContent(type == 3 ? "/files/none.png" : "t" + type);
                dto.setTitle("c" + type);
                items.add(dto);
            }
        }
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(items);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // A single holder of view type 0 is bound to every item in turn, so each bind must reset
        // what the one before it showed or hid.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        List<String> shown = new ArrayList<>();
        // Binding runs from the last item to the first and each result is put at the front, so
        // shown ends up in item order.
        for (int i = items.size() - 1; i >= 0; i--) { // one row reused for all, as in a scrolled list
            adapter.onBindViewHolder(holder, i);
            shown.add(0, row(holder.itemView));
        }
        // Side 0 draws on the right and side 1 on the left; type 1 is a card with the title, type
        // 3 a picture, types 0 and 2 plain text.
        assertEquals(asList("R t0", "R card c1", "R t2", "R img", "L t0", "L card c1", "L t2", "L img"), shown);
    }

    @Test
    public void moreLoadsWhileTotalExceedsPagesTimesTen() throws Exception {
        signIn("13800000001");
        WebSocketClient agent = agent();
        for (int i = 1; i <= 20; i++) agent.send("m" + i);
        waitFor(() -> server.messages().size() == 20);
        // PagedChat records each setCanLoadMore call, one per loaded page; with 20 messages the
        // first page allows more and the second does not.
        final PagedChat chat = open(0, PagedChat.class).get();
        waitFor(() -> chat.more.size() == 1);
        chat.onRefresh();
        waitFor(() -> chat.more.size() == 2);
        assertEquals(asList(true, false), chat.more); // 20 > 1 * 10, 20 > 2 * 10
    }

    @Test
    public void permissionRationaleNamesWhatIsMissing() throws Exception {
        signIn("13800000001");
        CustomerServiceActivity chat = open(0, CustomerServiceActivity.class).get();
        waitFor(() -> true);
        for (String perm : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // With a rationale due for all three permissions, the dialog names every missing one
            // before the request is made.
            shadowOf(chat.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        assertEquals("需要相机,文件读,文件写权限 [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]",
                ask(chat, R.id.tv_take_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Denying all three (-1 each) opens the app settings screen; its rationale text sits in
        // the private field mRationale of the extra, read by reflection.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        Object settings = shadowOf(chat).getNextStartedActivity().getParcelableExtra("extra_app_settings");
        Field rationale = settings.getClass().getDeclaredField("mRationale");
        rationale.setAccessible(true);
        assertEquals("没有相机权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限", rationale.get(settings));
        // Once the camera is granted, only the two storage permissions are named and requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("需要文件读,文件写权限 [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]", ask(chat, R.id.tv_take_photo));
        // The album asks only for storage, and requests write before read.
        assertEquals("需要使用文件读取权限 [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE]", ask(chat, R.id.tv_album));
    }

    /** Records what the presenter says about loading more, which the screen itself ignores. */
    public static class PagedChat extends CustomerServiceActivity {
        /**
         * One entry per setCanLoadMore call, in call order.
         */
        final List<Boolean> more = new ArrayList<>();

        @Override
        public void setCanLoadMore(boolean isCanLoadMore) {
            more.add(isCanLoadMore);
        }
    }

    /** The chat, started as the shop (goods 0) and detail pages (a goods id) start it. */
    private static <T extends CustomerServiceActivity> ActivityController<T> open(int goodsId, Class<T> type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceActivity.toActivity(host, goodsId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // toActivity must target CustomerServiceActivity; the intent is then retargeted to type so
        // a subclass such as PagedChat gets the same extras.
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent.setClass(host, type)).setup();
    }

    /** Outlet 1's agent serving customer 1001; what it receives goes to agentGot. */
    private WebSocketClient agent() throws Exception {
        // fid, toid, eid and source are the query values the agent connects with; messages it
        // receives go to agentGot.
        WebSocketClient agent = new WebSocketClient(URI.create("wss://chat.example:8088/webSocket?fid=1&toid=1001&eid=0&source=1")) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { agentGot.add(message); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        // connectBlocking waits for the handshake, so a failed connection fails the test here
        // instead of at a later wait.
        assertTrue(agent.connectBlocking());
        return agent;
    }

    /**
     * A picture goes out as JSON type 3 with the uploaded path as its message, appears as the last
     * row on the right, and its image must load.
     */
    private void assertPicture(String sent, String path, RecyclerView list) {
        JSONObject got = JSON.parseObject(sent);
        assertEquals(3, got.getIntValue("type"));
        assertEquals(path, got.getString("message"));
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("R img", row(rowView(list, last)));
        waitFor(() -> loaded(rowView(list, last), R.id.img_right));
    }

    private static android.widget.PopupWindow popup(CustomerServiceActivity chat) {
        // The popup is the one opened by tapping the picture button; the latest popup window of
        // the application is taken as that one.
        click(chat.findViewById(R.id.img));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The rationale shown for a choice of the photo popup, then the permissions asked on accepting it. */
    private static String ask(CustomerServiceActivity chat, int choice) {
        // Tapping a choice shows the rationale dialog; its positive button then makes the
        // permission request that is read back.
        click(popup(chat).getContentView().findViewById(choice));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        String asked = asList(shadowOf(chat).getLastRequestedPermission().requestedPermissions).toString();
        // The permission names lose their "android.permission." prefix, so for example "[CAMERA,
        // READ_EXTERNAL_STORAGE]" follows the message.
        return message + " " + asked.replace("android.permission.", "");
    }

    private static byte[] png(String sizeAndColour) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is fetched over HTTPS from the local address by its size and colour path and
        // copied byte by byte into the array.
        try (InputStream in = new URL("https://127.0.0.1/images/" + sizeAndColour + ".png").openStream()) {
            for (int b; (b = in.read()) >= 0; ) out.write(b);
        }
        return out.toByteArray();
    }

    /**
     * Expected rows for agent messages m<from> to m<to>, all on the left; for example left(16, 25)
     * is ten rows, "L m16" to "L m25".
     */
    private static List<String> left(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add("L m" + i);
        return out;
    }

    /** Every row of the list, each scrolled into view and read. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(row(rowView(list, i)));
        return out;
    }

    private static View rowView(final RecyclerView list, final int position) {
        // A row off screen has no holder, so the list is scrolled to it and the test waits until
        // the holder is bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown blocks of a chat row: side, card or text, image. */
    private static String row(View row) {
        // Each block is {container, text view, image view or 0}; the names give the matching
        // labels, in the same order.
        int[][] blocks = {{R.id.leftLayout, R.id.tv_left, R.id.img_left}, {R.id.shoplayout2, R.id.shopname2, 0},
                {R.id.rightLayout, R.id.tv_right, R.id.img_right}, {R.id.shoplayout, R.id.shopname, 0}};
        String[] names = {"L", "L card", "R", "R card"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < blocks.length; i++) {
            if (!shown(row, blocks[i][0])) continue;
            // Visible containers are joined with " + ", so a row showing two blocks at once reads
            // as, say, "L t0 + R t0".
            out.append(out.length() > 0 ? " + " : "").append(names[i]);
            if (shown(row, blocks[i][1])) out.append(' ').append(((TextView) row.findViewById(blocks[i][1])).getText());
            // Cards have no image slot (0), so " img" is only added for a visible left or right
            // picture.
            if (blocks[i][2] != 0 && shown(row, blocks[i][2])) out.append(" img");
        }
        return out.toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean loaded(View row, int id) {
        // An image view counts as loaded once it holds any drawable.
        return ((ImageView) row.findViewById(id)).getDrawable() != null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /** Waits for another thread without running the main looper. */
    private static void poll(Callable<Boolean> condition) throws Exception {
        // Fails after 10 s; the condition is checked every 10 ms on the test thread.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out polling");
            Thread.sleep(10);
        }
    }
}
