/*
 * Drives the partner application screen (HhrActivity) in the modes the tests open it with: -1 for
 * a new application, 0 and 1 for stored records shown read-only, and 2 for a returned record that
 * can be edited. A form is filled from the parallel FIELDS and VALUES arrays, the outlet is picked
 * through OutletActivity, and each photo comes from the camera or album popup, with new permission
 * requests granted and the bytes served from the content resolver. After submitting, each test
 * reads what the server kept, through partnerOf for the record and upload for each stored file,
 * and compares it with what was entered.
 */
package com.app.ruilanshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.ruilanshop.event.ChooseOutletEvent;
import com.app.ruilanshop.ui.hhr.HhrActivity;
import com.app.ruilanshop.ui.hhr.ImagePreviewActivity;
import com.app.ruilanshop.ui.outlet.OutletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The partner application screen (HhrActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HhrTest extends AppTestSupport {
    /**
     * Upload slots of a new application, in attachment-type order 1 to 4; IMGS are the image views
     * of the same four attachments on a stored record.
     */
    private static final int[] SLOTS = {R.id.sfzzimg, R.id.sfzfimg, R.id.yhkimg, R.id.yyzzimg};
    private static final int[] IMGS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    /**
     * VALUES[i] is what goes into FIELDS[i]; the outlet at index 3 is not typed but chosen, and
     * choosing outlet position 1 must display exactly VALUES[3].
     */
    private static final int[] FIELDS = {R.id.name, R.id.phone, R.id.card, R.id.mendian, R.id.gsname, R.id.address,
            R.id.khh, R.id.khm, R.id.yhkh};
    private static final String[] VALUES = {"张三", "13800000001", "430102199001011234", "瑞兰美妆·河西万达店",
            "张三商行", "长沙市开福区湘江中路1号", "中国银行长沙分行", "张三", "6217000011112222"};
    /**
     * The last permission request already answered, kept across photo() calls in a test, so each
     * new request is granted once and repeats are skipped.
     */
    private ShadowActivity.PermissionsRequest asked;

    /** Signs in and opens the screen in this mode, as the app does, waiting for its requests. */
    private HhrActivity open(String mobile, int type) {
        signIn(mobile);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HhrActivity.toActivity(host, type);
        HhrActivity a = next(host, HhrActivity.class);
        // The screen loads with a dialog showing; it is ready once no dialog exists or the latest
        // one is hidden.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
        return a;
    }

    private static byte[] png(int color) {
        // An 8x8 bitmap filled with one colour, so a slot showing it can be recognised by its
        // width of 8.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the outlet row, picks the outlet at this position in OutletActivity. */
    private void chooseOutlet(HhrActivity a, int position) {
        click(a.findViewById(R.id.mendian));
        OutletActivity outlets = next(a, OutletActivity.class);
        // The outlet list must be opened with type 2 and show three outlets before one is tapped;
        // choosing it closes the list.
        assertEquals(2, outlets.getIntent().getIntExtra("type", 0));
        RecyclerView list = outlets.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(position));
        waitFor(outlets::isFinishing);
    }

    /** Taps a photo slot, takes camera or album in the popup, grants a new permission request, gives the bytes. */
    private void photo(HhrActivity a, int slot, boolean camera, byte[] bytes) {
        click(a.findViewById(slot));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(camera ? R.id.tv_take_photo : R.id.tv_album));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        // Only a request not seen before is granted and answered; with nothing pending, the picker
        // was started directly.
        if (req != null && req != asked) {
            asked = req;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
        }
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        // The camera writes to its EXTRA_OUTPUT URI, the album returns a fixed content URI as
        // data; either way the bytes are registered before the result arrives.
        Uri uri = camera ? (Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.parse("content://media/external/images/media/900");
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, started.intent.getAction());
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        sa.receiveResult(started.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(uri));
    }

    /** Fills FIELDS[from] up to (not including) FIELDS[upTo]; the outlet through OutletActivity. */
    private void fill(HhrActivity a, int from, int upTo) {
        for (int i = from; i < upTo; i++) {
            // The outlet field is filled by choosing outlet position 1, which shows VALUES[3].
            if (FIELDS[i] == R.id.mendian) chooseOutlet(a, 1);
            else ((TextView) a.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
    }

    private static void submit(HhrActivity a) {
        click(a.findViewById(R.id.ll_right));
    }

    private static Bitmap shown(Drawable d) {
        // Null when the drawable is not a bitmap, for example when nothing has been loaded yet.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void h1NewApplicationIsSubmittedWithItsFourPhotos() {
        HhrActivity a = open("13800000001", -1);
        // A new application offers a submit button labelled for submitting.
        assertEquals("提交申请", text(a, R.id.right_name));
        fill(a, 0, FIELDS.length);
        assertEquals("瑞兰美妆·河西万达店", text(a, R.id.mendian));
        // Choosing an outlet must leave no sticky ChooseOutletEvent behind.
        assertNull(EventBus.getDefault().getStickyEvent(ChooseOutletEvent.class));
        byte[][] pics = new byte[4][];
        for (int i = 0; i < 4; i++) {
            pics[i] = png(Color.rgb(40 * i, 100, 200));
            // Odd slots (1 and 3) use the camera and even slots the album; each slot then shows
            // the picture as its background and no text.
            photo(a, SLOTS[i], i % 2 == 1, pics[i]);
            TextView slot = a.findViewById(SLOTS[i]);
            assertEquals("", slot.getText().toString());
            assertEquals(8, shown(slot.getBackground()).getWidth());
        }
        // The last new request was for the camera alone.
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(asked.requestedPermissions));
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        submit(a);
        waitFor(a::isFinishing);
        assertEquals("申请成功", toast());

        JSONObject p = server.partnerOf("13800000001");
        List<String> stored = new ArrayList<>();
        // Stored keys in the order of VALUES, so the record must hold exactly what was typed;
        // choosing outlet 1 gives companyId "2".
        for (String key : new String[]{"name", "mobile", "idCard", "shopName", "companyName", "address",
                "accountBank", "accountName", "accountNumber"}) {
            stored.add(p.getString(key));
        }
        assertEquals(Arrays.asList(VALUES), stored);
        assertEquals("2", p.getString("companyId"));
        JSONArray files = p.getJSONArray("attachmentList");
        for (int i = 0; i < 4; i++) {
            // Attachments are stored in slot order with types 1 to 4, uploaded as /files/1.png to
            // /files/4.png with the same bytes.
            assertEquals(i + 1, files.getJSONObject(i).getIntValue("attachmentType"));
            assertEquals("/files/" + (i + 1) + ".png", files.getJSONObject(i).getString("attachmentUrl"));
            assertArrayEquals(pics[i], server.upload("/files/" + (i + 1) + ".png"));
        }
    }

    @Test
    public void h2StoredRecordsShowReadOnly() {
        HhrActivity a = open("13800000002", 0);
        assertEquals("陈晓", text(a, R.id.name));
        // Mode 0 shows only the status text in the top area and hides both the status image and
        // the submit button.
        assertEquals(Arrays.asList("审核中"), texts(a.findViewById(R.id.topLayout)));
        assertEquals(View.GONE, a.findViewById(R.id.ztimg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_right).getVisibility());

        HhrActivity b = open("13800000003", 1);
        assertEquals(Arrays.asList("‹ 返回", "合伙人", "姓名", "王芳", "电话", "13800000003", "身份证号",
                "430104198807226543", "门店", "瑞兰美妆·五一广场店", "公司名称", "长沙芳华美容工作室", "地址",
                "长沙市岳麓区麓山南路21号", "开户行", "中国工商银行长沙岳麓支行", "开户名", "王芳", "银行卡号",
                "6222021901008765432", "上传资料", "我已阅读并同意", "《美容市场转诊协议》"),
                texts(b.findViewById(android.R.id.content)));
        assertEquals(View.VISIBLE, b.findViewById(R.id.ztimg).getVisibility());
        // Mode 1 shows the stored record in full, the status image from img_tgg, and the agreement
        // box already checked.
        assertEquals(R.drawable.img_tgg, shadowOf(b.findViewById(R.id.ztimg).getBackground()).getCreatedFromResId());
        assertTrue(((CheckBox) b.findViewById(R.id.cb)).isChecked());
        for (HhrActivity x : new HhrActivity[]{a, b}) {
            for (int i = 0; i < FIELDS.length; i++) {
                // In both read-only modes every text field except the outlet row refuses focus, so
                // nothing can be typed.
                if (FIELDS[i] != R.id.mendian) assertFalse(x.findViewById(FIELDS[i]).isFocusable());
            }
            for (int i = 0; i < 4; i++) {
                ImageView img = x.findViewById(IMGS[i]);
                waitFor(() -> img.getDrawable() != null);
                // The four stored pictures must load; tapping them is done to check it does not
                // break the screen.
                click(img);
            }
            click(x.findViewById(R.id.mendian));
            // Tapping the outlet row in a read-only mode opens no popup and starts no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            assertNull(shadowOf(x).getNextStartedActivity());
        }
    }

    @Test
    public void h3ReturnedRecordUploadsOnlyNewPhotosInSlotOrder() {
        HhrActivity a = open("13800000004", 2);
        // A returned record shows the reason it was returned, offers a save button, and its fields
        // can be edited again.
        assertEquals(Arrays.asList("身份证照片不清晰，请重新上传"), texts(a.findViewById(R.id.topLayout)));
        assertEquals("修改", text(a, R.id.right_name));
        assertTrue(a.findViewById(R.id.name).isFocusable());
        JSONArray before = server.partnerOf("13800000004").getJSONArray("attachmentList");
        ((TextView) a.findViewById(R.id.address)).setText("长沙市岳麓区金星中路500号");
        chooseOutlet(a, 2);
        byte[] front = png(Color.RED), card = png(Color.BLUE);
        // Only slots 1 and 3 are replaced, by camera and album; the album picture is shown in img3
        // itself.
        photo(a, R.id.img1, true, front);
        photo(a, R.id.img3, false, card);
        assertEquals(8, shown(((ImageView) a.findViewById(R.id.img3)).getDrawable()).getWidth());
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        submit(a);
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());

        JSONObject p = server.partnerOf("13800000004");
        // Saving keeps the record's id and writes the new address and the outlet chosen at
        // position 2, which gives companyId "3".
        assertEquals("3", p.getString("id"));
        assertEquals("长沙市岳麓区金星中路500号", p.getString("address"));
        assertEquals("3", p.getString("companyId"));
        JSONArray files = p.getJSONArray("attachmentList");
        // New pictures are uploaded in slot order as /files/1.png and /files/2.png; the untouched
        // slots keep their earlier URLs, and no third upload is made.
        assertEquals(Arrays.asList("/files/1.png", before.getJSONObject(1).getString("attachmentUrl"),
                "/files/2.png", before.getJSONObject(3).getString("attachmentUrl")),
                Arrays.asList(files.getJSONObject(0).getString("attachmentUrl"), files.getJSONObject(1).getString("attachmentUrl"),
                        files.getJSONObject(2).getString("attachmentUrl"), files.getJSONObject(3).getString("attachmentUrl")));
        assertArrayEquals(front, server.upload("/files/1.png"));
        assertArrayEquals(card, server.upload("/files/2.png"));
        assertNull(server.upload("/files/3.png"));
    }

    @Test
    public void h4AgreementLinkShowsTheServersAgreementImage() {
        HhrActivity a = open("13800000001", -1);
        click(a.findViewById(R.id.tv_xy));
        ImagePreviewActivity preview = next(a, ImagePreviewActivity.class);
        // The agreement link opens the preview titled as the agreement; it is ready once the first
        // page's image shows the expected colour at pixel (10, 10).
        assertEquals("协议", text(preview, R.id.tv_title));
        waitFor(() -> {
            ViewGroup pager = (ViewGroup) ((ViewGroup) preview.findViewById(R.id.fl_content)).getChildAt(0);
            Bitmap b = shown(((ImageView) pager.getChildAt(0)).getDrawable());
            return b.getPixel(10, 10) == 0xfffff3e0;
        });
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/images/40x40/2a9d8f.png", "/images/40x40/e9c46a.png"));
        // Started with a URL list and a position, the preview makes one pager page per URL and
        // opens on the given one.
        ImagePreviewActivity two = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(a, ImagePreviewActivity.class).putStringArrayListExtra("urls", urls).putExtra("position", 1)).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) two.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void submitChecksTheFieldsInFormOrder() {
        HhrActivity a = open("13800000001", -1);
        List<String> toasts = new ArrayList<>();
        // i runs one past the last field: each pass submits, records the toast and then fills
        // field i; Math.min makes the last pass fill nothing.
        for (int i = 0; i <= FIELDS.length; i++) {
            submit(a);
            toasts.add(toast());
            fill(a, i, Math.min(i + 1, FIELDS.length));
        }
        // With every field filled, each photo in turn moves the check to the next missing one, and
        // the last submit is refused for the unchecked agreement.
        for (int i = 0; i < 4; i++) {
            photo(a, SLOTS[i], false, png(Color.GREEN));
            submit(a);
            toasts.add(toast());
        }
        // 14 refusals in form order: 9 fields, 4 photos, then the agreement; nothing is uploaded
        // or stored, and the screen stays open.
        assertEquals(Arrays.asList("请输入姓名", "请输入电话号码", "请输入身份证号码", "请选择门店", "请输入公司名称",
                "请输入地址", "请输入开户行", "请输入开户名", "请输入银行卡号", "请上传身份证正面照片", "请上传身份证反面照片",
                "请上传银行卡信息", "请上传营业执照或其他材料", "请勾选美容市场转诊协议"), toasts);
        assertFalse(a.isFinishing());
        assertNull(server.upload("/files/1.png"));
        assertNull(server.partnerOf("13800000001"));
    }

    @Test
    public void photosOverTheSizeLimitStopTheUploadAtTheirSlot() {
        HhrActivity a = open("13800000001", -1);
        fill(a, 0, FIELDS.length);
        // Each file is one byte over the 6154240-byte limit, which the screen states as 5M.
        for (int i = 0; i < 4; i++) photo(a, SLOTS[i], false, new byte[6154241]);
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        String[] limits = {"图片不能大于5M，请重新上传身份证正面照", "图片不能大于5M，请重新上传身份证反面照",
                "图片不能大于5M，请重新上传银行卡信息", "图片不能大于5M，请重新上传营业执照或其他"};
        // Each submit uploads slots from the first, so slot i fails only after the slots before it
        // have passed: 0, 1, 2 and then 3 files go up, uploads 1 to 6 in total.
        for (int i = 0; i < 4; i++) {
            submit(a);
            String limit = limits[i];
            waitFor(() -> limit.equals(toast()));
            // Slot 0 is replaced by a file of exactly 6154240 bytes, which is accepted, so the
            // limit includes its own size.
            photo(a, SLOTS[i], false, i == 0 ? new byte[6154240] : png(Color.CYAN));
        }
        // No record is kept while a slot fails; the final submit uploads all four again as
        // /files/7.png to /files/10.png and stores them.
        assertEquals(6154240, server.upload("/files/1.png").length);
        assertNull(server.upload("/files/7.png"));
        assertNull(server.partnerOf("13800000001"));
        submit(a);
        waitFor(a::isFinishing);
        JSONArray files = server.partnerOf("13800000001").getJSONArray("attachmentList");
        assertEquals(4, files.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, files.getJSONObject(i).getIntValue("attachmentType"));
            assertEquals("/files/" + (i + 7) + ".png", files.getJSONObject(i).getString("attachmentUrl"));
        }
    }
}
