/*
 * Drives a partner application screen that either collects a new application or shows a stored
 * one, in a mode read from the "type" intent extra. Stored records come in through showData,
 * picked photos through phoneData and uploaded image URLs through showImg. Submitting checks the
 * form, then uploads the picked images one at a time. Each showImg call starts the next upload,
 * and the last step sends the whole record with applyPartner or updatePartner. The fields pos,
 * file1 to file4, hDto and list carry state between these callbacks, so an edit that keeps any
 * loaded image needs hDto set first.
 */
package com.app.ruilanshop.ui.hhr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cunw.core.base.mvp.BaseMvpActivity;
import cn.com.cunw.core.base.popup.BasePopupWindow;
import cn.com.cunw.core.imageloader.GlideImageLoader;
import cn.com.cunw.core.utils.ButCommonUtils;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.HhrDto;
import com.app.ruilanshop.event.ChooseOutletEvent;
import com.app.ruilanshop.ui.outlet.OutletActivity;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.ConstantUtils;
import com.app.ruilanshop.util.ImageUtils;
import com.app.ruilanshop.util.TitleLayoutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = HhrActivity.path)
public class HhrActivity extends BaseMvpActivity<HhrPresenter> implements HhrView , View.OnClickListener ,  EasyPermissions.PermissionCallbacks{

    public static final String path = "/Hhr/HhrActivity" ;
    /**
     * Slot the next picked photo fills: 1 to 4 select file1/img1 to file4/img4 and their
     * placeholder views; 0 means no slot has been chosen yet.
     */
    private int pos = 0 ;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.tv_yy)
    TextView tvYy;
    @BindView(R.id.ztimg)
    ImageView ztimg;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.gsname)
    EditText gsname;
    @BindView(R.id.mendian)
    TextView mendian;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.lll)
    LinearLayout lll;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.llll)
    LinearLayout llll;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.khh)
    EditText khh;
    @BindView(R.id.khm)
    EditText khm;
    @BindView(R.id.yhkh)
    EditText yhkh;
    @BindView(R.id.sfzzimg)
    TextView sfzzimg;
    @BindView(R.id.sfzfimg)
    TextView sfzfimg;
    @BindView(R.id.yhkimg)
    TextView yhkimg;
    @BindView(R.id.yyzzimg)
    TextView yyzzimg;
    @BindView(R.id.ddzz)
    TextView ddzz;
    @BindView(R.id.kkhht)
    TextView kkhht;
    @BindView(R.id.fj)
    RelativeLayout fj;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.tt1)
    TextView tt1;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.right_name)
    TextView rightName;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.namelayout)
    RelativeLayout namelayout;
    @BindView(R.id.phonelayout)
    RelativeLayout phonelayout;
    @BindView(R.id.sfzlayout)
    RelativeLayout sfzlayout;
    @BindView(R.id.dplayout)
    RelativeLayout dplayout;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.gsmclayout)
    RelativeLayout gsmclayout;
    @BindView(R.id.khhlayout)
    RelativeLayout khhlayout;
    @BindView(R.id.khmlayout)
    RelativeLayout khmlayout;
    @BindView(R.id.hhkhlayout)
    RelativeLayout hhkhlayout;
    @BindView(R.id.addresslayout)
    RelativeLayout addresslayout;
    @BindView(R.id.tv_xy)
    TextView tvXy;
    @BindView(R.id.xy_layout)
    LinearLayout xyLayout;
    /**
     * Built on first use in getImage and reused afterwards.
     */
    private BasePopupWindow mPhotoPopupWindow;
    /**
     * Photos picked during this visit, by slot. Null means the slot keeps its loaded image or, for
     * a new application, is still missing.
     */
    private File file1, file2, file3, file4;
    /**
     * Payloads rebuilt on each submit: dto by setData for a new application, upDto by uPData for
     * an update.
     */
    private HhrDto dto, upDto;
    /**
     * Selected store id, set by onChooseItem or, in mode 2, from the loaded record's company id.
     * Both submit methods stop while it is empty.
     */
    private String id;
    /**
     * Screen mode from the intent extra; -2 when the extra is absent.
     */
    private int type;
    /**
     * Record loaded by showData; uPData and showImg copy kept attachments from it by position.
     */
    private HhrDto hDto;
    private HhrDto.AttachmentListBean bean1, bean2, bean3, bean4;
    /**
     * Attachments gathered across one upload chain; each submit clears it first.
     */
    private List<HhrDto.AttachmentListBean> list = new ArrayList<>();
    /**
     * URL stored by showXy and previewed when tv_xy is tapped.
     */
    private String xyUrl;
    @Override
    protected HhrPresenter createPresenter() {
        return new HhrPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hhr;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mPresenter.getContract();
        pos = 0 ;
        // -1 opens a blank application with a title action that calls setData. Non-negative values
        // show a stored record under the header. A missing extra gives -2, which loads no title
        // and no record.
        type = getIntent().getIntExtra("type", -2);
        if (type == -1) {
            TitleLayoutUtil.loadDefaultTitleLayout(this, rlTitle, "合伙人", "提交申请", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setData();
                }
            });
            topLayout.setVisibility(View.GONE);
        } else if (type >= 0) {
            topLayout.setVisibility(View.VISIBLE);
            // Mode 1 shows the record with the agreement box ticked and the header text hidden;
            // showData makes it read-only.
            if (type == 1) {
                cb.setChecked(true);
                ztimg.setVisibility(View.VISIBLE);
                ztimg.setBackgroundResource(R.drawable.img_tgg);
                tvYy.setVisibility(View.GONE);
                TitleLayoutUtil.loadDefaultTitleLayout(this, rlTitle, "合伙人");
            } else if (type == 2) {
                ztimg.setVisibility(View.VISIBLE);
                ztimg.setBackgroundResource(R.drawable.img_jj);
                TitleLayoutUtil.loadDefaultTitleLayout(this, rlTitle, "合伙人", "修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uPData();
                    }
                });

            } else {
                topLayout.setVisibility(View.VISIBLE);
                ztimg.setVisibility(View.GONE);
                tvYy.setText("审核中");
                TitleLayoutUtil.loadDefaultTitleLayout(this, rlTitle, "合伙人");
            }
            // Only non-negative modes load the stored record; its data reaches showData.
            mPresenter.getInfo();

        }
        // Listeners are set in every mode; onClick itself ignores image and store taps in modes 0
        // and 1.
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        sfzzimg.setOnClickListener(this);
        sfzfimg.setOnClickListener(this);
        yhkimg.setOnClickListener(this);
        yyzzimg.setOnClickListener(this);
        mendian.setOnClickListener(this);
        tvXy.setOnClickListener(this);
    }

    @Override
    public void showXy(String url) {
        xyUrl = url;
    }

    /**
     * Removing focus keeps the text fields visible but stops typing into them. The store picker is
     * a TextView, and onClick locks it instead.
     */
    private void setEditable(boolean editable) {
        name.setFocusable(editable);
        name.setFocusableInTouchMode(editable);
        phone.setFocusable(editable);
        phone.setFocusableInTouchMode(editable);
        card.setFocusable(editable);
        card.setFocusableInTouchMode(editable);
        gsname.setFocusable(editable);
        gsname.setFocusableInTouchMode(editable);
        address.setFocusable(editable);
        address.setFocusableInTouchMode(editable);
        khh.setFocusable(editable);
        khh.setFocusableInTouchMode(editable);
        khm.setFocusable(editable);
        khm.setFocusableInTouchMode(editable);
        yhkh.setFocusable(editable);
        yhkh.setFocusableInTouchMode(editable);
    }

    @Override
    public void showData(HhrDto info) {
        // A null record leaves the form unchanged.
        if (info != null) {
            if (type == 2) {
                setEditable(true);
                // Filling id from the loaded company lets an edit pass uPData's store check
                // without picking a store again.
                id = info.getCompanyId();
                tvYy.setText("" + info.getReason());
            } else if (type == 1 || type == 0) {
                setEditable(false);

            } else {
                setEditable(true);
            }
            // Kept so uPData can take the record id and any unchanged attachments from it.
            hDto = info;
            name.setText(info.getName());
            phone.setText(info.getMobile());
            card.setText(info.getIdCard());
            gsname.setText(info.getCompanyName());
            mendian.setText(info.getShopName());
            address.setText(info.getAddress());
            khh.setText(info.getAccountBank());
            khm.setText(info.getAccountName());
            yhkh.setText(info.getAccountNumber());
            // Attachments are matched to image views by type (1 to 4), not by position, and other
            // types are ignored. For example, an entry of type 3 hides the yhkimg placeholder and
            // loads into img3.
            if (info.getAttachmentList().size() > 0) {
                for (int i = 0; i < info.getAttachmentList().size(); i++) {
                    if (info.getAttachmentList().get(i).getAttachmentType() == 1) {
                        sfzzimg.setVisibility(View.GONE);
                        img1.setVisibility(View.VISIBLE);
                        GlideImageLoader.load(this, ImageUtils.getImageUrl(info.getAttachmentList().get(i).getAttachmentUrl()), img1);
                    } else if (info.getAttachmentList().get(i).getAttachmentType() == 2) {
                        sfzfimg.setVisibility(View.GONE);
                        img2.setVisibility(View.VISIBLE);
                        GlideImageLoader.load(this, ImageUtils.getImageUrl(info.getAttachmentList().get(i).getAttachmentUrl()), img2);
                    } else if (info.getAttachmentList().get(i).getAttachmentType() == 3) {
                        yhkimg.setVisibility(View.GONE);
                        img3.setVisibility(View.VISIBLE);
                        GlideImageLoader.load(this, ImageUtils.getImageUrl(info.getAttachmentList().get(i).getAttachmentUrl()), img3);
                    } else if (info.getAttachmentList().get(i).getAttachmentType() == 4) {
                        yyzzimg.setVisibility(View.GONE);
                        img4.setVisibility(View.VISIBLE);
                        GlideImageLoader.load(this, ImageUtils.getImageUrl(info.getAttachmentList().get(i).getAttachmentUrl()), img4);
                    }
                }
            }

        }
    }

    /**
     * Decodes the picked file into the slot chosen in onClick through pos; with pos 0 nothing is
     * stored. Mode 2 swaps the placeholder for its ImageView, as showData does. Other modes draw
     * the bitmap behind the emptied placeholder text. The file replaces any earlier pick for that
     * slot.
     */
    @Override
    public void phoneData(File f) {
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        if (pos == 1) {
            file1 = f;
            if (type == 2) {
                sfzzimg.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img1.setImageBitmap(bitmap);
            } else {
                sfzzimg.setText("");
                sfzzimg.setBackground(new BitmapDrawable(bitmap));
            }
        } else if (pos == 2) {
            file2 = f;
            if (type == 2) {
                sfzfimg.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                img2.setImageBitmap(bitmap);
            } else {
                sfzfimg.setText("");
                sfzfimg.setBackground(new BitmapDrawable(bitmap));
            }
        } else if (pos == 3) {
            file3 = f;
            if (type == 2) {
                yhkimg.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img3.setImageBitmap(bitmap);
            } else {
                yhkimg.setText("");
                yhkimg.setBackground(new BitmapDrawable(bitmap));
            }
        } else if (pos == 4) {
            file4 = f;
            if (type == 2) {
                yyzzimg.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                img4.setImageBitmap(bitmap);
            } else {
                yyzzimg.setText("");
                yyzzimg.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    /**
     * Receives one uploaded URL. Index is the second argument given to mPresenter.upload (0 to 3)
     * and becomes attachment type index+1. Each call appends the new entry, then uploads the next
     * picked file, filling skipped slots from hDto by position, or sends the record after the last
     * slot. Example, mode 2 with only file3 picked: uPData adds loaded entries 0 and 1 and uploads
     * file3. Index 2 then adds the new type-3 entry and loaded entry 3, giving four entries for
     * updatePartner.
     */
    @Override
    public void showImg(String url, int index) {
        try {
            if (index == 0) {
                bean1 = new HhrDto.AttachmentListBean();
                bean1.setAttachmentUrl(url);
                bean1.setAttachmentType(1);
                list.add(bean1);
                // setData requires all four files for a new application, so that chain always
                // continues here with file2 and ends at index 3 with applyPartner.
                if (file2 != null) {
                    mPresenter.upload(file2, 1);
                } else if (file3 != null) {
                    // Kept entries are copied by position, which assumes the loaded list holds
                    // types 1 to 4 at positions 0 to 3.
                    list.add(hDto.getAttachmentList().get(1));
                    mPresenter.upload(file3, 2);
                } else if (file4 != null) {
                    list.add(hDto.getAttachmentList().get(1));
                    list.add(hDto.getAttachmentList().get(2));
                    mPresenter.upload(file4, 3);
                } else if (type == 2) {
                    list.add(hDto.getAttachmentList().get(1));
                    list.add(hDto.getAttachmentList().get(2));
                    list.add(hDto.getAttachmentList().get(3));
                    upDto.setAttachmentList(list);
                    mPresenter.updatePartner(upDto);
                }
            } else if (index == 1) {
                bean2 = new HhrDto.AttachmentListBean();
                bean2.setAttachmentUrl(url);
                bean2.setAttachmentType(2);
                list.add(bean2);
                if (file3 != null) {
                    mPresenter.upload(file3, 2);
                } else if (file4 != null) {
                    list.add(hDto.getAttachmentList().get(2));
                    mPresenter.upload(file4, 3);
                } else if (type == 2) {
                    list.add(hDto.getAttachmentList().get(2));
                    list.add(hDto.getAttachmentList().get(3));
                    upDto.setAttachmentList(list);
                    mPresenter.updatePartner(upDto);
                }
            } else if (index == 2) {
                bean3 = new HhrDto.AttachmentListBean();
                bean3.setAttachmentUrl(url);
                bean3.setAttachmentType(3);
                list.add(bean3);
                if (file4 != null) {
                    mPresenter.upload(file4, 3);
                } else if (type == 2) {
                    list.add(hDto.getAttachmentList().get(3));
                    upDto.setAttachmentList(list);
                    mPresenter.updatePartner(upDto);
                }
            } else if (index == 3) {
                bean4 = new HhrDto.AttachmentListBean();
                bean4.setAttachmentUrl(url);
                bean4.setAttachmentType(4);
                list.add(bean4);
                // Index 3 is the last slot, so the list is complete. Mode 2 updates the loaded
                // record, and every other mode submits dto as a new application.
                if (type == 2) {
                    upDto.setAttachmentList(list);
                    mPresenter.updatePartner(upDto);
                } else {
                    dto.setAttachmentList(list);
                    mPresenter.applyPartner(dto);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success callback for the new application; shows a toast and closes the screen.
     */
    @Override
    public void show(String data) {
        ToastUtil.show("申请成功");
        finish();
    }

    /**
     * Success callback for the update; shows a toast and closes the screen.
     */
    @Override
    public void upShow(String data) {
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding after super.onCreate fills the @BindView fields that the rest of the screen
        // uses.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBindView() {
    }

    /**
     * Handles a ChooseOutletEvent on the main thread: the event's name fills the store field, and
     * its id, turned into a String, becomes id for the submit checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseItem(ChooseOutletEvent event) {
        if (event != null) {
            mendian.setText(event.data.getName());
            id = "" + event.data.getId();
        }
        // Removing the sticky event keeps EventBus from delivering it again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Opens this screen in the given mode; see lazyLoad for the values.
     */
    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, HhrActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Builds dto from the form, checking fields in screen order; the first empty one shows its
     * toast and stops before any upload. isSource is set to 0, and the customer id is the stored
     * user id turned into a String.
     */
    private void setData() {
        dto = new HhrDto();
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        dto.setName(name.getText().toString());
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.show("请输入电话号码");
            return;
        }
        dto.setMobile(phone.getText().toString());
        if (TextUtils.isEmpty(card.getText().toString())) {
            ToastUtil.show("请输入身份证号码");
            return;
        }
        dto.setIdCard(card.getText().toString());
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("请选择门店");
            return;
        }
        dto.setCompanyId(id);
        if (TextUtils.isEmpty(gsname.getText().toString())) {
            ToastUtil.show("请输入公司名称");
            return;
        }
        dto.setCompanyName(gsname.getText().toString());
        if (TextUtils.isEmpty(address.getText().toString())) {
            ToastUtil.show("请输入地址");
            return;
        }
        dto.setAddress(address.getText().toString());
        if (TextUtils.isEmpty(khh.getText().toString())) {
            ToastUtil.show("请输入开户行");
            return;
        }
        dto.setAccountBank(khh.getText().toString());
        if (TextUtils.isEmpty(khm.getText().toString())) {
            ToastUtil.show("请输入开户名");
            return;
        }
        dto.setAccountName(khm.getText().toString());
        if (TextUtils.isEmpty(yhkh.getText().toString())) {
            ToastUtil.show("请输入银行卡号");
            return;
        }
        dto.setAccountNumber(yhkh.getText().toString());
        dto.setIsSource(0);
        dto.setCustomerId(AccountHelper.getInstance().getData(AccountHelper.userId) + "");
        // A new application needs all four files, so showImg's chain runs every index from 0 to 3.
        if (file1 == null) {
            ToastUtil.show("请上传身份证正面照片");
            return;
        } else if (file2 == null) {
            ToastUtil.show("请上传身份证反面照片");
            return;
        } else if (file3 == null) {
            ToastUtil.show("请上传银行卡信息");
            return;
        } else if (file4 == null) {
            ToastUtil.show("请上传营业执照或其他材料");
            return;
        }
        if (!cb.isChecked()) {
            ToastUtil.show("请勾选美容市场转诊协议");
            return;
        }
        // Clearing drops entries left from an earlier attempt; the chain starts with file1 at
        // index 0.
        list.clear();
        mPresenter.upload(file1, 0);
    }

    /**
     * Checks the form as setData does, into upDto, but images are optional: only newly picked
     * files are uploaded and the rest come from hDto. The record id comes from hDto, and the
     * agreement box must be ticked before anything is sent.
     */
    private void uPData() {
        upDto = new HhrDto();
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        upDto.setName(name.getText().toString());
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.show("请输入电话号码");
            return;
        }
        upDto.setMobile(phone.getText().toString());
        // Reads hDto: nothing is sent until showData has loaded the record.
        if (hDto == null) return;
        upDto.setId(hDto.getId());
        if (TextUtils.isEmpty(card.getText().toString())) {
            ToastUtil.show("请输入身份证号码");
            return;
        }
        upDto.setIdCard(card.getText().toString());
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("请选择门店");
            return;
        }
        upDto.setCompanyId(id);
        if (TextUtils.isEmpty(gsname.getText().toString())) {
            ToastUtil.show("请输入公司名称");
            return;
        }
        upDto.setCompanyName(gsname.getText().toString());
        if (TextUtils.isEmpty(address.getText().toString())) {
            ToastUtil.show("请输入地址");
            return;
        }
        upDto.setAddress(address.getText().toString());
        if (TextUtils.isEmpty(khh.getText().toString())) {
            ToastUtil.show("请输入开户行");
            return;
        }
        upDto.setAccountBank(khh.getText().toString());
        if (TextUtils.isEmpty(khm.getText().toString())) {
            ToastUtil.show("请输入开户名");
            return;
        }
        upDto.setAccountName(khm.getText().toString());
        if (TextUtils.isEmpty(yhkh.getText().toString())) {
            ToastUtil.show("请输入银行卡号");
            return;
        }
        if (!cb.isChecked()) {
            ToastUtil.show("请勾选美容市场转诊协议");
            return;
        }
        upDto.setAccountNumber(yhkh.getText().toString());
        upDto.setCustomerId(AccountHelper.getInstance().getData(AccountHelper.userId) + "");
        list.clear();
        // The chain starts at the first picked slot, and earlier slots are filled from hDto by
        // position. For example, with only file4 picked, loaded entries 0 to 2 are added and file4
        // uploads as index 3, after which showImg sends the update.
        if (file1 != null) {
            mPresenter.upload(file1, 0);
        } else if (file2 != null) {
            list.add(hDto.getAttachmentList().get(0));
            mPresenter.upload(file2, 1);
        } else if (file3 != null) {
            list.add(hDto.getAttachmentList().get(0));
            list.add(hDto.getAttachmentList().get(1));
            mPresenter.upload(file3, 2);
        } else if (file4 != null) {
            list.add(hDto.getAttachmentList().get(0));
            list.add(hDto.getAttachmentList().get(1));
            list.add(hDto.getAttachmentList().get(2));
            mPresenter.upload(file4, 3);
        } else {
            // With nothing new picked, the loaded attachment list is sent as it is, without any
            // upload.
            upDto.setAttachmentList(hDto.getAttachmentList());
            mPresenter.updatePartner(upDto);
        }

    }

    /**
     * Each image view shares its case with its placeholder, and both set pos before the chooser
     * opens, so phoneData later fills that slot. Image and store taps are ignored in modes 0 and 1
     * and on a fast double click. The agreement preview opens in every mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
            case R.id.sfzzimg:
                if (!ButCommonUtils.isFastDoubleClick() && type != 1 && type != 0) {
                    pos = 1;
                    getImage(sfzzimg);
                }
                break;
            case R.id.img2:
            case R.id.sfzfimg:
                if (!ButCommonUtils.isFastDoubleClick() && type != 1 && type != 0) {
                    pos = 2;
                    getImage(sfzfimg);
                }
                break;
            case R.id.img3:
            case R.id.yhkimg:
                if (!ButCommonUtils.isFastDoubleClick() && type != 1 && type != 0) {
                    pos = 3;
                    getImage(yhkimg);
                }
                break;
            case R.id.yyzzimg:
            case R.id.img4:
                if (!ButCommonUtils.isFastDoubleClick() && type != 1 && type != 0) {
                    pos = 4;
                    getImage(yyzzimg);
                }
                break;
            case R.id.mendian:
                if (!ButCommonUtils.isFastDoubleClick() && type != 1 && type != 0) {
                    OutletActivity.toActivity(this, 2);
                }
                break;
            case R.id.tv_xy:
                if (!ButCommonUtils.isFastDoubleClick()) {
                    // Previews whatever URL showXy last stored.
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    intent.putExtra("image_url", ImageUtils.getImageUrl(xyUrl));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the photo source chooser at the bottom of the window; tag serves only as the anchor
     * view. The popup is built on first use and reused, and its three listeners are set again on
     * each call. Each choice dismisses the popup before acting.
     */
    private void getImage(TextView tag) {
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new BasePopupWindow.Builder(this)
                    .setContentViewId(R.layout.popup_mine_photo_choose)
                    .setBackgroundDim(true)
                    .setWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(this, 16f))
                    .build();
        }

        mPhotoPopupWindow.getView(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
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
        mPhotoPopupWindow.showAtLocation(tag, Gravity.BOTTOM, 0, ScreenUtil.dip2px(this, 8f));
    }

    /**
     * EasyPermissions calls this method again once every permission requested with
     * PERMISSION_CAMERA is granted. The retry then reaches the else branch and opens the camera.
     */
    @AfterPermissionGranted(ConstantUtils.PERMISSION_CAMERA)
    private void checkCameraPermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>(Arrays.asList(perms));
        if (!EasyPermissions.hasPermissions(this, perms)) {
            StringBuffer toast = new StringBuffer("需要");
            // keep only the permissions still missing, naming each in the rationale
            Iterator<String> iterator = mPermissionList.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (!EasyPermissions.hasPermissions(this, permission)) {
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            toast.append("相机,");
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            toast.append("文件读,");
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            toast.append("文件写,");
                            break;
                    }
                } else {
                    iterator.remove();
                }
            }
            // Dropping the last character removes the trailing comma. One is always present here,
            // because hasPermissions failed, so the loop appended at least one name.
            toast.setLength(toast.length() - 1);
            toast.append("权限");
            String[] mPermissionArrays = new String[mPermissionList.size()];
            mPermissionList.toArray(mPermissionArrays);
            EasyPermissions.requestPermissions(this, toast.toString(), ConstantUtils.PERMISSION_CAMERA, mPermissionArrays);
        } else {
            // pos tells the presenter which slot the photo is for.
            mPresenter.toTakePhoto(pos);
        }
    }


    @AfterPermissionGranted(ConstantUtils.PERMISSION_SCAN_CODE)
    private void checkScanCodePermissions() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "需要使用摄像头权限", ConstantUtils.PERMISSION_SCAN_CODE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Album access needs both storage permissions. PERMISSION_EXTERNAL_STORAGE makes EasyPermissions
     * call this again after they are granted.
     */
    @AfterPermissionGranted(ConstantUtils.PERMISSION_EXTERNAL_STORAGE)
    private void checkAlbumPermissions() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With both permissions granted, the album opens for the slot held in pos.
            mPresenter.toAlbum(pos);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用文件读取权限", ConstantUtils.PERMISSION_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted retries.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Opens the settings dialog on each denial, with a message chosen by the first denied
     * permission. A list led by the write permission matches no case, so rationale stays null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = null;
        switch (perms.get(0)) {
            case Manifest.permission.CAMERA:
                rationale = "没有相机权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                rationale = "没有读取文件权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限";
                break;
        }
        new AppSettingsDialog.Builder(this)
                .setRationale(rationale)
                .setTitle("必需权限")
                .build()
                .show();
    }
}
