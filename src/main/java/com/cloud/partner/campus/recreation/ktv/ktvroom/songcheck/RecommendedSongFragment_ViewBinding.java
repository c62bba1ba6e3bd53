/*
 * Binds the two views that RecommendedSongFragment marks with @BindView, looking each one up by id
 * in the inflated view and checking its type, and clears both again on unbind.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.songcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendedSongFragment_ViewBinding implements Unbinder {
  private RecommendedSongFragment target;

  @UiThread
  public RecommendedSongFragment_ViewBinding(RecommendedSongFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or if the view found has a different type.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedSongFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.smartRefreshLayout = null;
  }
}
