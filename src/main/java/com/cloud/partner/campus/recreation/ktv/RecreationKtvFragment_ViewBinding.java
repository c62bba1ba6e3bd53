/*
 * Connects the KTV fragment to its layout. The constructor looks up the grid, banner pager,
 * refresh layout and empty-message layout by id and stores them in the fragment's fields. It also
 * wires the create-room view to onViewClicked. unbind reverses all of this and may run only once
 * per binding.
 */
package com.cloud.partner.campus.recreation.ktv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecreationKtvFragment_ViewBinding implements Unbinder {
  private RecreationKtvFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131559480;

  @UiThread
  public RecreationKtvFragment_ViewBinding(final RecreationKtvFragment target, View source) {
    this.target = target;

    View view;
    target.rvCecreationKtv = Utils.findRequiredViewAsType(source, R.id.rv_recreation_ktv, "field 'rvCecreationKtv'", RecyclerView.class);
    target.ivCreateKtvRoom = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'ivCreateKtvRoom'", ViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llNotMessage = Utils.findRequiredViewAsType(source, R.id.ll_not_message, "field 'llNotMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_create_ktv_room, "method 'onViewClicked'");
    view2131559480 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationKtvFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCecreationKtv = null;
    target.ivCreateKtvRoom = null;
    target.smartRefreshLayout = null;
    target.llNotMessage = null;

    view2131559480.setOnClickListener(null);
    view2131559480 = null;
  }
}
