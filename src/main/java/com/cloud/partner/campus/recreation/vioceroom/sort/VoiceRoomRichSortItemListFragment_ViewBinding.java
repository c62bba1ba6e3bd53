/*
 * Connects the fragment's annotated fields to views found under a given root view, and routes
 * clicks on the three avatars and three focus buttons to its onViewClicked. The constructor does
 * every lookup at once. unbind reverses it by nulling each field and removing the six click
 * listeners. Each instance binds one fragment and can be unbound once; a second call throws.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VoiceRoomRichSortItemListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VoiceRoomRichSortItemListFragment target;

  /**
   * Held only so unbind can remove the click listeners from these six views.
   */
  private View ivTowPopularityView;
  private View tvTwoFocusOnView;
  private View ivOnePopularityView;
  private View tvOneFocusOnView;
  private View ivTherePopularityView;
  private View tvThereFocusOnView;

  /**
   * Must run on the UI thread. findRequiredView and castView throw when an id is missing or a view
   * has the wrong type, naming the field in the message, so the layout must hold all seventeen
   * ids.
   */
  @UiThread
  public VoiceRoomRichSortItemListFragment_ViewBinding(
      final VoiceRoomRichSortItemListFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are first fetched as plain views, so one reference can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_tow_popularity, "field 'ivTowPopularity' and method 'onViewClicked'");
    target.ivTowPopularity = Utils.castView(view, R.id.iv_tow_popularity, "field 'ivTowPopularity'", ImageView.class);
    ivTowPopularityView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. It passes the
    // clicked view on, so the switch in onViewClicked can tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTowPopularity = Utils.findRequiredViewAsType(source, R.id.tv_tow_popularity, "field 'tvTowPopularity'", TextView.class);
    target.tvTwoHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_two_hot_number, "field 'tvTwoHotNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_two_focus_on, "field 'tvTwoFocusOn' and method 'onViewClicked'");
    target.tvTwoFocusOn = Utils.castView(view, R.id.tv_two_focus_on, "field 'tvTwoFocusOn'", TextView.class);
    tvTwoFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one_popularity, "field 'ivOnePopularity' and method 'onViewClicked'");
    target.ivOnePopularity = Utils.castView(view, R.id.iv_one_popularity, "field 'ivOnePopularity'", ImageView.class);
    ivOnePopularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOnePopularity = Utils.findRequiredViewAsType(source, R.id.tv_one_popularity, "field 'tvOnePopularity'", TextView.class);
    target.tvOneHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_one_hot_number, "field 'tvOneHotNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_focus_on, "field 'tvOneFocusOn' and method 'onViewClicked'");
    target.tvOneFocusOn = Utils.castView(view, R.id.tv_one_focus_on, "field 'tvOneFocusOn'", TextView.class);
    tvOneFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_there_popularity, "field 'ivTherePopularity' and method 'onViewClicked'");
    target.ivTherePopularity = Utils.castView(view, R.id.iv_there_popularity, "field 'ivTherePopularity'", ImageView.class);
    ivTherePopularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTherePopularity = Utils.findRequiredViewAsType(source, R.id.tv_there_popularity, "field 'tvTherePopularity'", TextView.class);
    target.tvThereHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_there_hot_number, "field 'tvThereHotNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_there_focus_on, "field 'tvThereFocusOn' and method 'onViewClicked'");
    target.tvThereFocusOn = Utils.castView(view, R.id.tv_there_focus_on, "field 'tvThereFocusOn'", TextView.class);
    tvThereFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast to their field type in one call.
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llTwoView = Utils.findRequiredViewAsType(source, R.id.ll_two_view, "field 'llTwoView'", LinearLayout.class);
    target.llOneView = Utils.findRequiredViewAsType(source, R.id.ll_one_view, "field 'llOneView'", RelativeLayout.class);
    target.llThereView = Utils.findRequiredViewAsType(source, R.id.ll_there_view, "field 'llThereView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomRichSortItemListFragment target = this.target;
    // Throws instead of clearing twice; the target field is the only state that tells whether
    // bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the view tree, so fragment code must not touch
    // these fields after unbind.
    target.ivTowPopularity = null;
    target.tvTowPopularity = null;
    target.tvTwoHotNumber = null;
    target.tvTwoFocusOn = null;
    target.ivOnePopularity = null;
    target.tvOnePopularity = null;
    target.tvOneHotNumber = null;
    target.tvOneFocusOn = null;
    target.ivTherePopularity = null;
    target.tvTherePopularity = null;
    target.tvThereHotNumber = null;
    target.tvThereFocusOn = null;
    target.rvSort = null;
    target.smartRefreshLayout = null;
    target.llTwoView = null;
    target.llOneView = null;
    target.llThereView = null;

    // Removing the listeners stops the views from holding inner classes that reference the
    // fragment; each view field is nulled right after.
    ivTowPopularityView.setOnClickListener(null);
    ivTowPopularityView = null;
    tvTwoFocusOnView.setOnClickListener(null);
    tvTwoFocusOnView = null;
    ivOnePopularityView.setOnClickListener(null);
    ivOnePopularityView = null;
    tvOneFocusOnView.setOnClickListener(null);
    tvOneFocusOnView = null;
    ivTherePopularityView.setOnClickListener(null);
    ivTherePopularityView = null;
    tvThereFocusOnView.setOnClickListener(null);
    tvThereFocusOnView = null;
  }
}
