/*
 * Binds the tv_back view of RealNameSuccessActivity to its onClick through ButterKnife. The
 * constructor looks the view up under the given root and installs a debouncing listener, and
 * unbind detaches it. unbind works once; a second call throws because target is already null.
 */
package com.cloud.partner.campus.found.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class RealNameSuccessActivity_ViewBinding implements Unbinder {
  private RealNameSuccessActivity target;

  private View tvBack;

  @UiThread
  public RealNameSuccessActivity_ViewBinding(RealNameSuccessActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameSuccessActivity_ViewBinding(RealNameSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_back is not in the layout; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target on the next line is what marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference back to the activity.
    tvBack.setOnClickListener(null);
    tvBack = null;
  }
}
