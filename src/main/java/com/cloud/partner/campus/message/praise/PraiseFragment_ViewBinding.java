/*
 * Binds PraiseFragment's two view fields to views found by id in the inflated layout, and clears
 * them on unbind. The constructor fails if a view is missing or of another type. unbind may run
 * only once, after which both fields are null.
 */
package com.cloud.partner.campus.message.praise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PraiseFragment_ViewBinding implements Unbinder {
  private PraiseFragment target;

  @UiThread
  public PraiseFragment_ViewBinding(PraiseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class, and
    // the quoted text names the field in that error.
    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'rvNoticeList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseFragment target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNoticeList = null;
    target.smartRefreshLayout = null;
  }
}
