/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with the given ids
 * in the source view, failing if either view is missing or has the wrong type, and clears both
 * fields on unbind.
 */
package com.cloud.partner.campus.recreation.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecreationRecommedFragment_ViewBinding implements Unbinder {
  private RecreationRecommedFragment target;

  /**
   * Binding happens in the constructor, on the UI thread.
   */
  @UiThread
  public RecreationRecommedFragment_ViewBinding(RecreationRecommedFragment target, View source) {
    this.target = target;

    target.rvCecreationRecommed = Utils.findRequiredViewAsType(source, R.id.rv_cecreation_recommed, "field 'rvCecreationRecommed'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationRecommedFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCecreationRecommed = null;
    target.smartRefreshLayout = null;
  }
}
