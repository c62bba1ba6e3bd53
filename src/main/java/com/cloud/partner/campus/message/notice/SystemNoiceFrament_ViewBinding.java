/*
 * Connects the fragment's list and refresh-layout fields to views found by id in the given source
 * view, and clears them again on unbind. Utils.findRequiredViewAsType receives each field's name
 * for its error message when a view is missing.
 */
package com.cloud.partner.campus.message.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemNoiceFrament_ViewBinding implements Unbinder {
  private SystemNoiceFrament target;

  @UiThread
  public SystemNoiceFrament_ViewBinding(SystemNoiceFrament target, View source) {
    this.target = target;

    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'rvNoticeList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoiceFrament target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNoticeList = null;
    target.smartRefreshLayout = null;
  }
}
