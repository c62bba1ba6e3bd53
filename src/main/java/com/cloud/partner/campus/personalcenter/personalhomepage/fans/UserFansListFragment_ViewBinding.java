/*
 * ButterKnife binding for UserFansListFragment: the constructor looks up the RecyclerView and the
 * refresh layout in the inflated view and stores them in the fragment's fields, and unbind clears
 * those fields again.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserFansListFragment_ViewBinding implements Unbinder {
  private UserFansListFragment target;

  @UiThread
  public UserFansListFragment_ViewBinding(UserFansListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message uses the quoted field name.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFansListFragment target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.smartRefreshLayout = null;
  }
}
