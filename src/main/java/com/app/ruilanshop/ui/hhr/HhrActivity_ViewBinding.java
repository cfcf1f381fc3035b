/*
 * Connects the view fields of an HhrActivity to the views of its layout, and later releases them.
 * The constructor looks up each view by resource id under a source view, checks it against the
 * field's widget type and assigns it to the activity's field. unbind sets the same fields back to
 * null and drops the activity. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set when it runs. Each binding can be released only
 * once.
 */
package com.app.ruilanshop.ui.hhr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ruilanshop.R;

/**
 * The single Unbinder handle through which the activity's bound views are released.
 */
public class HhrActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private HhrActivity target;

    /**
     * Searching from the decor view covers the whole window, so both the title bar views and the
     * form views below it are found.
     */
    @UiThread
    public HhrActivity_ViewBinding(HhrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing under
     * source or the view has a different type. The quoted "field '...'" text names the failing
     * field in that error.
     */
    @UiThread
    public HhrActivity_ViewBinding(HhrActivity target, View source) {
        this.target = target;

        // Field names follow the ids, with snake_case ids turned into camelCase (tv_title becomes
        // tvTitle, tv_yy becomes tvYy). Other ids are used as they stand, so a renamed id must be
        // changed both in the layout and here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
        target.rightName = Utils.findRequiredViewAsType(source, R.id.right_name, "field 'rightName'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvYy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tvYy'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
        // The entry fields are the EditTexts name, phone, card, gsname, address, khh, khm and
        // yhkh. Each is followed by a RelativeLayout with its own id.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.namelayout = Utils.findRequiredViewAsType(source, R.id.namelayout, "field 'namelayout'", RelativeLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.phonelayout = Utils.findRequiredViewAsType(source, R.id.phonelayout, "field 'phonelayout'", RelativeLayout.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
        target.sfzlayout = Utils.findRequiredViewAsType(source, R.id.sfzlayout, "field 'sfzlayout'", RelativeLayout.class);
        target.tt1 = Utils.findRequiredViewAsType(source, R.id.tt1, "field 'tt1'", TextView.class);
        target.gsname = Utils.findRequiredViewAsType(source, R.id.gsname, "field 'gsname'", EditText.class);
        target.gsmclayout = Utils.findRequiredViewAsType(source, R.id.gsmclayout, "field 'gsmclayout'", RelativeLayout.class);
        target.ddzz = Utils.findRequiredViewAsType(source, R.id.ddzz, "field 'ddzz'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.addresslayout = Utils.findRequiredViewAsType(source, R.id.addresslayout, "field 'addresslayout'", RelativeLayout.class);
        target.khh = Utils.findRequiredViewAsType(source, R.id.khh, "field 'khh'", EditText.class);
        target.khhlayout = Utils.findRequiredViewAsType(source, R.id.khhlayout, "field 'khhlayout'", RelativeLayout.class);
        target.kkhht = Utils.findRequiredViewAsType(source, R.id.kkhht, "field 'kkhht'", TextView.class);
        target.khm = Utils.findRequiredViewAsType(source, R.id.khm, "field 'khm'", EditText.class);
        target.khmlayout = Utils.findRequiredViewAsType(source, R.id.khmlayout, "field 'khmlayout'", RelativeLayout.class);
        target.yhkh = Utils.findRequiredViewAsType(source, R.id.yhkh, "field 'yhkh'", EditText.class);
        target.hhkhlayout = Utils.findRequiredViewAsType(source, R.id.hhkhlayout, "field 'hhkhlayout'", RelativeLayout.class);
        target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
        // sfzzimg, sfzfimg, yhkimg and yyzzimg are bound as TextView. The image views are img1 to
        // img4 and ztimg, bound further down.
        target.sfzzimg = Utils.findRequiredViewAsType(source, R.id.sfzzimg, "field 'sfzzimg'", TextView.class);
        target.sfzfimg = Utils.findRequiredViewAsType(source, R.id.sfzfimg, "field 'sfzfimg'", TextView.class);
        target.lll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'lll'", LinearLayout.class);
        target.yhkimg = Utils.findRequiredViewAsType(source, R.id.yhkimg, "field 'yhkimg'", TextView.class);
        target.yyzzimg = Utils.findRequiredViewAsType(source, R.id.yyzzimg, "field 'yyzzimg'", TextView.class);
        target.llll = Utils.findRequiredViewAsType(source, R.id.llll, "field 'llll'", LinearLayout.class);
        target.fj = Utils.findRequiredViewAsType(source, R.id.fj, "field 'fj'", RelativeLayout.class);
        // cb is the only CheckBox on the screen. A layout change that turns it into another widget
        // type makes this lookup throw.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.mendian = Utils.findRequiredViewAsType(source, R.id.mendian, "field 'mendian'", TextView.class);
        target.dplayout = Utils.findRequiredViewAsType(source, R.id.dplayout, "field 'dplayout'", RelativeLayout.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
        target.ztimg = Utils.findRequiredViewAsType(source, R.id.ztimg, "field 'ztimg'", ImageView.class);
        // tv_xy and xy_layout are the last two ids, and they again use the snake_case to camelCase
        // naming.
        target.tvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tvXy'", TextView.class);
        target.xyLayout = Utils.findRequiredViewAsType(source, R.id.xy_layout, "field 'xyLayout'", LinearLayout.class);
    }

    /**
     * Releases every field assigned in the constructor. Any later use of those fields in the
     * activity sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        HhrActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity reachable while its fields are cleared, even though
        // the binding has already let go of it.
        this.target = null;

        // The fields are cleared in the same order they were bound, one line per field. Adding or
        // removing a bound view therefore means editing both lists.
        target.tvTitle = null;
        target.llLeft = null;
        target.tvView = null;
        target.rightName = null;
        target.llRight = null;
        target.rlTitle = null;
        target.tvYy = null;
        target.topLayout = null;
        target.name = null;
        target.namelayout = null;
        target.phone = null;
        target.phonelayout = null;
        target.card = null;
        target.sfzlayout = null;
        target.tt1 = null;
        target.gsname = null;
        target.gsmclayout = null;
        target.ddzz = null;
        target.address = null;
        target.addresslayout = null;
        target.khh = null;
        target.khhlayout = null;
        target.kkhht = null;
        target.khm = null;
        target.khmlayout = null;
        target.yhkh = null;
        target.hhkhlayout = null;
        target.t = null;
        target.sfzzimg = null;
        target.sfzfimg = null;
        target.lll = null;
        target.yhkimg = null;
        target.yyzzimg = null;
        target.llll = null;
        target.fj = null;
        target.cb = null;
        target.mendian = null;
        target.dplayout = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.ztimg = null;
        target.tvXy = null;
        target.xyLayout = null;
    }
}
