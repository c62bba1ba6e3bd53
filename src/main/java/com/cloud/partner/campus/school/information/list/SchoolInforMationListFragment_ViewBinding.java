/*
 * Connects SchoolInforMationListFragment to its inflated layout. The constructor finds the
 * RecyclerView and the refresh layout under the given root view and stores them in the fragment's
 * fields. unbind clears them again and may run only once.
 */
package com.cloud.partner.campus.school.information.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SchoolInforMationListFragment_ViewBinding implements Unbinder {
  private SchoolInforMationListFragment target;

  @UiThread
  public SchoolInforMationListFragment_ViewBinding(SchoolInforMationListFragment target,
      View source) {
    this.target = target;

    // A missing view, or one of another class, makes this lookup throw, so the layout must keep
    // both ids with these view classes.
    target.rvInfomation = Utils.findRequiredViewAsType(source, R.id.rv_infomation, "field 'rvInfomation'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInforMationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.rvInfomation = null;
    target.smartRefreshLayout = null;
  }
}
