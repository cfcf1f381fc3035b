/*
 * Runs a customer-service chat screen that merges paged history from the presenter with live
 * messages over a WebSocket opened for each visit. lazyLoad reads the target id, asks for the
 * first history page and then connects. Messages that arrive before the history has built the
 * adapter are parked in addallList and appended after the history in showServiceList. Typed text,
 * and images returned through showImg, are sent over the socket and appended to allList, the list
 * the adapter shows. Pull-to-refresh prepends older pages, onResume rebuilds a closed socket, and
 * camera or album picks pass permission checks first.
 */
package com.app.ruilanshop.ui.customerService;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cunw.core.base.mvp.BaseMvpActivity;
import cn.com.cunw.core.base.popup.BasePopupWindow;
import cn.com.cunw.core.utils.LoggerUtil;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.ImDto;
import com.app.ruilanshop.bean.ImShopDto;
import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.ui.login.LoginActivity;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.ConstantUtils;
import com.app.ruilanshop.util.TitleLayoutUtil;
import com.app.ruilanshop.view.RecyclerViewBugLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 文件名： CustomerServiceActivity
 * 功能描述：客户服务中心
 *
 */
public class CustomerServiceActivity extends BaseMvpActivity<CustomerServicePresenter> implements CustomerServiceView, SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {

    /**
     * Public route path for this screen; this class itself does not read it.
     */
    public static final String path = "/CustomerService/CustomerServiceActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.right_name)
    TextView rightName;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.send)
    ImageView send;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.imcontent)
    EditText imcontent;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Photo-source popup, built on the first tap of img and reused on later taps.
     */
    private BasePopupWindow mPhotoPopupWindow;

    /**
     * 列表adapter
     */
    private CustomerServiceAdapter mAdapter;


    /**
     * Created together with the adapter, in whichever of showServiceList, the send click or
     * showImg runs first.
     */
    private RecyclerViewBugLinearLayoutManager linearLayoutManager;
    /**
     * Screen id from the launching intent, 0 when the extra is absent; it is sent as eid in the
     * socket query, so it must be set before initIm runs.
     */
    private int id;

    /**
     * Backing list for the adapter: history in chronological order, followed by received and sent
     * messages in arrival order.
     */
    private List<ServiceDto> allList = new ArrayList<>();
    /**
     * Messages received over the socket while mAdapter was still null; showServiceList appends
     * them after the first history page.
     */
    private List<ServiceDto> addallList = new ArrayList<>();
    /**
     * True while incoming messages are being parked in addallList; it also stops the handler from
     * refreshing, since there is no adapter to refresh yet.
     */
    private boolean ifadd = false;
    /**
     * Written in the socket's close callback and read in onResume on the main thread, hence
     * volatile.
     */
    private volatile boolean ifClose = false;
    /**
     * Main-thread handler: a message with what == 1 pushes allList into the adapter and scrolls to
     * the last item, unless messages are still being parked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mAdapter != null && !ifadd) {
                    mAdapter.setNewData(allList);
                    recyclerView.scrollToPosition(allList.size() - 1);
                }
            }
        }
    };
    /**
     * Current socket; initIm replaces it on reconnect, and onDestroy closes it and sets it to
     * null.
     */
    private JWebSocketClient client;

    /**
     * No-op; the adapter's own load-more is switched off when it is created, and older pages come
     * through onRefresh.
     */
    @Override
    public void setCanLoadMore(boolean isCanLoadMore) {
    }

    /**
     * Opens the chat for the given id, or the login screen instead when no user id is stored,
     * because that user id becomes the sender in the socket URI.
     */
    public static void toActivity(Context context, int id) {
        //判断是否登录
        if (TextUtils.isEmpty(AccountHelper.getInstance().getData(AccountHelper.userId))) {
            LoginActivity.toActivity(context);
        } else {
            Intent intent = new Intent(context, CustomerServiceActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected CustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter(this);
    }

    /**
     * Hides the soft keyboard for the window of v; used before the photo popup is shown.
     */
    public void hideKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Setup after the views are bound: title, refresh listener, id, first history page, socket
     * connection, then the photo and send listeners.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        TitleLayoutUtil.loadDefaultTitleLayout(this, rlTitle, "客户服务中心");
        swipeLayout.setOnRefreshListener(this);
        id = getIntent().getIntExtra("id", 0);
        // Requests history page 1; the result arrives in showServiceList.
        mPresenter.getLogs(1);

        //连接客服聊天
        initIm();

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(img);
                if (mPhotoPopupWindow == null) {
                    mPhotoPopupWindow = new BasePopupWindow.Builder(CustomerServiceActivity.this)
                            .setContentViewId(R.layout.popup_mine_photo_choose)
                            .setBackgroundDim(true)
                            .setWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(CustomerServiceActivity.this, 16))
                            .build();
                }
                // The three listeners are assigned again on every tap, replacing the earlier ones
                // on the same reused popup.
                mPhotoPopupWindow.getView(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoPopupWindow.dismiss();
                        // The camera opens only after checkCameraPermissions finds or obtains all
                        // three permissions.
                        checkCameraPermissions();
                    }
                });
                mPhotoPopupWindow.getView(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoPopupWindow.dismiss();
                        checkAlbumPermissions();
                    }
                });
                mPhotoPopupWindow.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoPopupWindow.dismiss();
                    }
                });
                // Anchored to the bottom of the screen, 8dp up, with the width set above to the
                // screen width minus 16dp.
                mPhotoPopupWindow.showAtLocation(img, Gravity.BOTTOM, 0, ScreenUtil.dip2px(CustomerServiceActivity.this, 8));
            }
        });

        // Empty input only shows a toast. Otherwise the text is sent only while the socket is
        // open, and a local copy is appended; with a closed socket nothing is sent and the input
        // is kept.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imcontent.getText().toString())) {
                    ToastUtil.show("请输入您要发送的内容");
                } else {
                    if (client != null && client.isOpen()) {
                        client.send(imcontent.getText().toString());
                        ServiceDto serviceDto = new ServiceDto();
                        serviceDto.setContent(imcontent.getText().toString());
                        // fromOrTo 0 marks the entry as sent by this user; type 0 is the text
                        // type, as type 3 is used for images in showImg.
                        serviceDto.setFromOrTo(0);
                        serviceDto.setType(0);
                        serviceDto.setCustomerrHeadPic(AccountHelper.getInstance().getData(AccountHelper.headurl));
                        // Local time as Date.toString().
                        serviceDto.setCreateTime(new Date() + "");
                        allList.add(serviceDto);

                        // If history has not loaded yet, the adapter is built here on allList;
                        // showServiceList later prepends the history into that same list and
                        // rebinds it.
                        if (mAdapter == null) {
                            mAdapter = new CustomerServiceAdapter(allList);
                            linearLayoutManager = new RecyclerViewBugLinearLayoutManager(CustomerServiceActivity.this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.setEnableLoadMore(false);
                            recyclerView.scrollToPosition(allList.size() - 1);
                        } else {
                            mAdapter.setNewData(allList);
                        }
                        recyclerView.scrollToPosition(allList.size() - 1);
                        // The input is cleared only after a successful send.
                        imcontent.setText("");
                    }
                }
            }
        });
    }

    //连接客服聊天
    private void initIm() {
        // The query carries the stored user id as fid, the company id as toid, the screen id as
        // eid and source=0; called from lazyLoad and again from onResume after a close.
        URI uri = URI.create("wss://chat.example:8088/webSocket?fid="
                + AccountHelper.getInstance().getData(AccountHelper.userId)
                + "&toid=" + AccountHelper.getInstance().getcompanyId()
                + "&eid=" + id + "&source=0");

        LoggerUtil.e("mjq", "uri===" + uri);

        // onMessage only builds the entry here and hands it to the main thread through
        // runOnUiThread before any list is touched.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String msg) {
                Log.e("JWebSClientService--->", msg);

                // Each frame is parsed into ImDto, and its type decides how the entry is filled:
                // types 0, 2 and 3 copy message, source, type, avatar and date, and type 1 reads a
                // nested title. Any other type gives an empty entry that is still added.
                JSONObject parse = JSONObject.parseObject(msg);
                ImDto dto = JSON.toJavaObject(parse, ImDto.class);
                final ServiceDto serviceDto = new ServiceDto();
                if (dto.getType() == 0 || dto.getType() == 2) {
                    serviceDto.setContent(dto.getMessage());
                    // source is parsed as an integer, so a non-numeric source throws
                    // NumberFormatException out of onMessage before anything is added.
                    serviceDto.setFromOrTo(Integer.valueOf(dto.getSource()));
                    serviceDto.setType(dto.getType());
                    serviceDto.setUserHeadPic(dto.getAvatarUrl());
                    serviceDto.setCreateTime(dto.getDate());
                } else if (dto.getType() == 1) {
                    // For type 1 the message string itself holds a JSON object; when that parses
                    // to null the title fields stay unset, and no date is set for this type.
                    JSONObject shopParse = JSONObject.parseObject(dto.getMessage());
                    ImShopDto shopDto = JSON.toJavaObject(shopParse, ImShopDto.class);
                    if (shopDto != null) {
                        serviceDto.setTitle(shopDto.getTitle());
                        serviceDto.setTitleUrl(shopDto.getTitleUrl());
                    }
                    LoggerUtil.e("mjq", "====" + dto.getMessage());
                    serviceDto.setFromOrTo(Integer.valueOf(dto.getSource()));
                    serviceDto.setType(dto.getType());
                    serviceDto.setUserHeadPic(dto.getAvatarUrl());
                } else if (dto.getType() == 3) {
                    serviceDto.setContent(dto.getMessage());
                    serviceDto.setFromOrTo(Integer.valueOf(dto.getSource()));
                    serviceDto.setType(dto.getType());
                    serviceDto.setUserHeadPic(dto.getAvatarUrl());
                    serviceDto.setCreateTime(dto.getDate());
                }

                // The lists and the flag are the screen's: they change on the main thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Before the adapter exists the entry is parked in addallList and ifadd
                        // suppresses the handler refresh; after that it goes straight into
                        // allList.
                        if (mAdapter == null) {
                            ifadd = true;
                            addallList.add(serviceDto);
                        } else {
                            ifadd = false;
                            allList.add(serviceDto);
                        }

                        // The refresh is posted as a separate message, so it runs after this
                        // runnable has updated the list.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                });
            }

            // Only flags the close; reconnecting waits for the next onResume, so the socket stays
            // closed while the screen remains in front.
            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                ifClose = true;
                LoggerUtil.e("mjq", remote + "===onClose===" + reason);
            }


            @Override
            public void onError(Exception ex) {
                // Errors are only logged; no reconnect is triggered from here.
                super.onError(ex);
                LoggerUtil.e("mjq", "Exception===" + ex.getMessage());
            }
        };
        client.connect();
    }

    /**
     * Builds a new client when the previous one reported a close; the flag is cleared first, so
     * later resumes do not open more clients unless another close occurs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ifClose) {
            ifClose = false;
            initIm();
        }
    }

    @Override
    public void showServiceList(List<ServiceDto> data) {
        // The page is reversed and placed in front of what allList already holds, e.g. page [c, b,
        // a] with allList [x] gives [a, b, c, x].
        Collections.reverse(data);
        allList.addAll(0, data);
        swipeLayout.setRefreshing(false);
        // The first call builds the adapter: parked live messages are added after the history,
        // then the list scrolls to the last item.
        if (mAdapter == null) {
            if (ifadd){
                ifadd = false;
                allList.addAll(addallList);//添加列表创建前收到的消息，排在历史记录之后
            }

            mAdapter = new CustomerServiceAdapter(allList);
            linearLayoutManager = new RecyclerViewBugLinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setEnableLoadMore(false);
            recyclerView.scrollToPosition(allList.size() - 1);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        } else {
            // Reached when the send or image path built the adapter first; allList is simply
            // rebound.
            mAdapter.setNewData(allList);
        }
    }

    /**
     * Older page from pull-to-refresh, reversed and inserted at position 0 through the adapter. A
     * null or empty page means the history is fully loaded and shows a toast. In either case the
     * spinner is stopped.
     */
    @Override
    public void appendServiceList(List<ServiceDto> data, int rowsTotal) {
        if (data != null && data.size() > 0) {
            Collections.reverse(data);
            mAdapter.addData(0, data);
        } else {
            ToastUtil.show("聊天记录已加载完");
        }
        swipeLayout.setRefreshing(false);
    }

    /**
     * Image result from the presenter: sends "imageStart:" plus the value and appends an outgoing
     * type 3 entry, following the text send path. Nothing happens while the socket is closed.
     */
    @Override
    public void showImg(String img) {
        if (client != null && client.isOpen()) {
            client.send("imageStart:" + img);
            ServiceDto serviceDto = new ServiceDto();
            serviceDto.setContent(img);
            serviceDto.setFromOrTo(0);
            serviceDto.setType(3);
            serviceDto.setCustomerrHeadPic(AccountHelper.getInstance().getData(AccountHelper.headurl));
            serviceDto.setCreateTime(new Date() + "");
            serviceDto.setImageStart(img);
            allList.add(serviceDto);

            if (mAdapter == null) {
                mAdapter = new CustomerServiceAdapter(allList);
                linearLayoutManager = new RecyclerViewBugLinearLayoutManager(CustomerServiceActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setEnableLoadMore(false);
                recyclerView.scrollToPosition(allList.size() - 1);
            } else {
                mAdapter.setNewData(allList);
            }
            recyclerView.scrollToPosition(allList.size() - 1);
            imcontent.setText("");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void onBindView() {

    }

    /**
     * Asks the presenter for the next older page; the result arrives in appendServiceList.
     */
    @Override
    public void onRefresh() {
        mPresenter.loadMoreCustomerServiceList();
    }

    /**
     * Closes the socket so it does not outlive the screen; setting the field to null keeps later
     * checks from using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client!=null){
            client.close();
            client = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base class's onCreate.
        ButterKnife.bind(this);
    }

    /**
     * 检查相机权限并拍照
     */
    @AfterPermissionGranted(ConstantUtils.PERMISSION_CAMERA)
    private void checkCameraPermissions() {
        // Requests only the permissions still missing, with a rationale that names them. For
        // example, if only the camera is missing the text becomes "需要相机权限" once the trailing comma
        // is cut. When all three are granted the presenter opens the camera. The annotation calls
        // this method again when the request code is granted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> permList = new ArrayList<>(Arrays.asList(perms));
        if (!EasyPermissions.hasPermissions(this, perms)) {
            StringBuffer buffer = new StringBuffer("需要");
            Iterator<String> permIt = permList.iterator();
            while (permIt.hasNext()) {
                String perm = permIt.next();
                if (EasyPermissions.hasPermissions(this, perm)) {
                    permIt.remove();
                    continue;
                }
                switch (perm) {
                    case Manifest.permission.CAMERA:
                        buffer.append("相机,");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        buffer.append("文件写,");
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        buffer.append("文件读,");
                        break;
                }
            }
            // Removes the trailing comma; this branch always has at least one missing permission,
            // so at least one name was appended.
            buffer.setLength(buffer.length() - 1);
            buffer.append("权限");
            String[] permString = new String[permList.size()];
            permList.toArray(permString);
            EasyPermissions.requestPermissions(this, buffer.toString(), ConstantUtils.PERMISSION_CAMERA, permString);
        } else {
            mPresenter.toTakePhoto();
        }
    }

    /**
     * 扫一扫
     */
    @AfterPermissionGranted(ConstantUtils.PERMISSION_SCAN_CODE)
    private void checkScanCodePermissions() {
        // Requests only the camera permission, and does nothing when it is already granted.
        String perm = Manifest.permission.CAMERA;
        if (!EasyPermissions.hasPermissions(this, perm)) {
            EasyPermissions.requestPermissions(
                    this, "需要使用摄像头权限", ConstantUtils.PERMISSION_SCAN_CODE, perm);
        }
    }

    /**
     * With both storage permissions the presenter opens the album; otherwise they are requested,
     * and the annotation calls this method again once they are granted.
     */
    @AfterPermissionGranted(ConstantUtils.PERMISSION_EXTERNAL_STORAGE)
    private void checkAlbumPermissions() {
        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perm)) {
            mPresenter.toAlbum();
        } else {
            EasyPermissions.requestPermissions(this, "需要使用文件读取权限", ConstantUtils.PERMISSION_EXTERNAL_STORAGE, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the granted and denied callbacks and
        // re-runs the matching annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Only the first denied permission picks the message; for any other permission the rationale
     * stays null. The settings dialog is shown on every denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String perm = perms.get(0);
        String rationale = null;
        switch (perm) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                rationale = "没有读取文件权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限";
                break;
            case Manifest.permission.CAMERA:
                rationale = "没有相机权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限";
                break;
        }

        new AppSettingsDialog.Builder(this)
                .setRationale(rationale)
                .setTitle("必需权限")
                .build()
                .show();
    }
}
