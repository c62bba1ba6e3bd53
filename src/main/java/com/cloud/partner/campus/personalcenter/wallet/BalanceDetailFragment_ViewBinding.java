/*
 * Connects the fragment's two annotated fields to views in the inflated layout and clears them
 * again. The constructor looks up each id and fails if the view is missing or has the wrong type.
 * unbind nulls the fields and the stored target, so a second unbind call throws instead of running
 * silently.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BalanceDetailFragment_ViewBinding implements Unbinder {
  private BalanceDetailFragment target;

  @UiThread
  public BalanceDetailFragment_ViewBinding(BalanceDetailFragment target, View source) {
    this.target = target;

    target.rvBalance = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'rvBalance'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailFragment target = this.target;
    // The target is nulled before the fields, which makes any repeated call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBalance = null;
    target.smartRefreshLayout = null;
  }
}
