/*
 * Binds and releases the view fields of ShareSucessFragment that are marked with BindView. The
 * constructor must run before the fragment uses rvView or smartRefreshLayout, and unbind clears
 * them exactly once.
 */
package com.cloud.partner.campus.personalcenter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShareSucessFragment_ViewBinding implements Unbinder {
  private ShareSucessFragment target;

  @UiThread
  public ShareSucessFragment_ViewBinding(ShareSucessFragment target, View source) {
    this.target = target;

    // Looks up each view by id and casts it to the field's type; findRequiredViewAsType throws if
    // the view is missing, and the quoted field name goes into that error.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSucessFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.smartRefreshLayout = null;
  }
}
