/*
 * Butter Knife view binding for shopFragment. The constructor finds nine views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null. The
 * fragment must not use these fields before binding or after unbind.
 */
package com.app.ruilanshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ruilanshop.R;

public class shopFragment_ViewBinding implements Unbinder {
  private shopFragment target;

  @UiThread
  public shopFragment_ViewBinding(shopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.tvYhjSs = Utils.findRequiredViewAsType(source, R.id.tv_yhj_ss, "field 'tvYhjSs'", EditText.class);
    target.imgSs = Utils.findRequiredViewAsType(source, R.id.img_ss, "field 'imgSs'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.caidan = Utils.findRequiredViewAsType(source, R.id.caidan, "field 'caidan'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.imgKf = Utils.findRequiredViewAsType(source, R.id.img_kf, "field 'imgKf'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    shopFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets a repeated unbind be detected by the check above.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that has been
    // torn down.
    target.tvYhjSs = null;
    target.imgSs = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.caidan = null;
    target.tvType = null;
    target.imgKf = null;
    target.imgPhone = null;
    target.imgTop = null;
  }
}
