/*
 * Looks up FoundHelperFragment's annotated views by id in the inflated layout and assigns them to
 * its fields. Five views get click listeners that all forward to the fragment's onViewClicked.
 * Views with a click binding are also kept here so unbind can detach their listeners. unbind
 * clears the fragment's view fields and those listeners; a second call throws because target is
 * already null.
 */
package com.cloud.partner.campus.found.foundhelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FoundHelperFragment_ViewBinding implements Unbinder {
  private FoundHelperFragment target;

  private View tvHelpSchoolView;
  private View tvHelpTypeView;
  private View tvHelpDateView;
  private View ivTalentView;
  private View ivPushHelperView;

  @UiThread
  public FoundHelperFragment_ViewBinding(final FoundHelperFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a view that is missing or of the wrong type
    // fails with a message saying what needed it.
    view = Utils.findRequiredView(source, R.id.tv_help_school, "field 'tvHelpSchool' and method 'onViewClicked'");
    target.tvHelpSchool = Utils.castView(view, R.id.tv_help_school, "field 'tvHelpSchool'", TextView.class);
    tvHelpSchoolView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // opens one dialog or screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_type, "field 'tvHelpType' and method 'onViewClicked'");
    target.tvHelpType = Utils.castView(view, R.id.tv_help_type, "field 'tvHelpType'", TextView.class);
    tvHelpTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_date, "field 'tvHelpDate' and method 'onViewClicked'");
    target.tvHelpDate = Utils.castView(view, R.id.tv_help_date, "field 'tvHelpDate'", TextView.class);
    tvHelpDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivIamge1, rvHeper and smartRefreshLayout are bound without any click listener.
    target.ivIamge1 = Utils.findRequiredViewAsType(source, R.id.iv_iamge1, "field 'ivIamge1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_talent, "field 'ivTalent' and method 'onViewClicked'");
    target.ivTalent = Utils.castView(view, R.id.iv_talent, "field 'ivTalent'", ImageView.class);
    ivTalentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHeper = Utils.findRequiredViewAsType(source, R.id.rv_heper, "field 'rvHeper'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // iv_push_helper has only a click binding and no field; the view is still kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_push_helper, "method 'onViewClicked'");
    ivPushHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundHelperFragment target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelpSchool = null;
    target.tvHelpType = null;
    target.tvHelpDate = null;
    target.ivIamge1 = null;
    target.ivTalent = null;
    target.rvHeper = null;
    target.smartRefreshLayout = null;

    // Removing the listeners means the views no longer hold the listeners that reach back to the
    // fragment.
    tvHelpSchoolView.setOnClickListener(null);
    tvHelpSchoolView = null;
    tvHelpTypeView.setOnClickListener(null);
    tvHelpTypeView = null;
    tvHelpDateView.setOnClickListener(null);
    tvHelpDateView = null;
    ivTalentView.setOnClickListener(null);
    ivTalentView = null;
    ivPushHelperView.setOnClickListener(null);
    ivPushHelperView = null;
  }
}
