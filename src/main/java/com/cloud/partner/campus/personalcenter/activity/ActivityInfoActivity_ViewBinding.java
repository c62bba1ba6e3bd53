/*
 * Binds ActivityInfoActivity's annotated fields to views in its layout and routes clicks on the
 * scan and get rows to its onClick. unbind undoes all of this. The two clickable views are kept in
 * fields so unbind can detach their listeners, and a binding can be unbound only once.
 */
package com.cloud.partner.campus.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class ActivityInfoActivity_ViewBinding implements Unbinder {
  private ActivityInfoActivity target;

  private View view2131558917;

  private View view2131558918;

  @UiThread
  public ActivityInfoActivity_ViewBinding(ActivityInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInfoActivity_ViewBinding(final ActivityInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title_info, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type_info, "field 'tvType'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag_info, "field 'tvTag'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_stop_time_info, "field 'tvStopTime'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_activity_min_info, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_activity_max_info, "field 'tvMax'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_activity_amount_info, "field 'tvAmount'", TextView.class);
    // One lookup serves both the field and the click handler. The description string is what the
    // error names if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onClick'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    view2131558917 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not trigger
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get, "field 'llGet' and method 'onClick'");
    target.llGet = Utils.castView(view, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInfoActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvTag = null;
    target.tvStopTime = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tvAmount = null;
    target.llScan = null;
    target.llGet = null;
    target.rvImage = null;

    // Removes the listeners as well as dropping the references, so the views stop calling back
    // into the activity.
    view2131558917.setOnClickListener(null);
    view2131558917 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
