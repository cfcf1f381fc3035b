/*
 * Binds `ShopInfoActivity`'s view fields to the views with matching ids, and clears them again.
 * The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. The two-argument one searches the given view. Each lookup uses
 * `Utils.findRequiredViewAsType`, which fails with the quoted field name when a view is missing or
 * of another class. `unbind` nulls every field and the target, so a second call throws.
 */
package com.app.ruilanshop.ui.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ruilanshop.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind uses it to detect a repeat call.
   */
  private ShopInfoActivity target;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    // The decor view holds the whole window's content, so any view of the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must be visible to this class in the same package.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", LinearLayout.class);
    target.mCbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'mCbBanner'", ConvenientBanner.class);
    // The video player is bound like any other view; its id must exist in the layout or binding
    // fails here.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    target.tvLishi = Utils.findRequiredViewAsType(source, R.id.tv_lishi, "field 'tvLishi'", TextView.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvJiesun = Utils.findRequiredViewAsType(source, R.id.tv_jiesun, "field 'tvJiesun'", TextView.class);
    target.cyA = Utils.findRequiredViewAsType(source, R.id.cy_a, "field 'cyA'", TextView.class);
    target.cyNum = Utils.findRequiredViewAsType(source, R.id.cy_num, "field 'cyNum'", TextView.class);
    target.cyB = Utils.findRequiredViewAsType(source, R.id.cy_b, "field 'cyB'", TextView.class);
    target.cyC = Utils.findRequiredViewAsType(source, R.id.cy_c, "field 'cyC'", TextView.class);
    target.cyChaiNum = Utils.findRequiredViewAsType(source, R.id.cy_chai_num, "field 'cyChaiNum'", TextView.class);
    target.cyD = Utils.findRequiredViewAsType(source, R.id.cy_d, "field 'cyD'", TextView.class);
    // The web view is found by id like the others, so the layout's view must really be a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.sview = Utils.findRequiredViewAsType(source, R.id.sview, "field 'sview'", ScrollView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.tvShar = Utils.findRequiredViewAsType(source, R.id.tv_shar, "field 'tvShar'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.imgKf = Utils.findRequiredViewAsType(source, R.id.img_kf, "field 'imgKf'", ImageView.class);
    target.tvCk = Utils.findRequiredViewAsType(source, R.id.tv_ck, "field 'tvCk'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.yuding = Utils.findRequiredViewAsType(source, R.id.yuding, "field 'yuding'", TextView.class);
    // Binding stops at the first missing view, so fields after it stay unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.imgBack = null;
    target.mCbBanner = null;
    target.videoPlayer = null;
    target.imgPhone = null;
    target.ll = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvYuan = null;
    target.tvLishi = null;
    target.shopImg = null;
    target.name = null;
    target.tvJiesun = null;
    target.cyA = null;
    target.cyNum = null;
    target.cyB = null;
    target.cyC = null;
    target.cyChaiNum = null;
    target.cyD = null;
    target.webView = null;
    target.layout = null;
    target.sview = null;
    target.buy = null;
    target.tvShar = null;
    target.bottomLayout = null;
    target.imgKf = null;
    target.tvCk = null;
    target.yuan = null;
    target.tvBuyNum = null;
    target.yuding = null;
    target.recyclerView = null;
  }
}
