/*
 * Binds NameAuthSucessActivity's three fields to their layout views and routes clicks on the back
 * control to onViewClicked. unbind clears the fields and removes the listener, and may be called
 * only once.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class NameAuthSucessActivity_ViewBinding implements Unbinder {
  private NameAuthSucessActivity target;

  private View tvBackView;

  @UiThread
  public NameAuthSucessActivity_ViewBinding(NameAuthSucessActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameAuthSucessActivity_ViewBinding(final NameAuthSucessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout, so a missing view fails at bind time
    // instead of on first use.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.tvAuthSuccess = Utils.findRequiredViewAsType(source, R.id.tv_auth_success, "field 'tvAuthSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // Clicks pass through a debouncing listener and call onViewClicked without the view, because
    // that method takes no argument.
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
    NameAuthSucessActivity target = this.target;
    // A second unbind throws here, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.llShow = null;
    target.tvAuthSuccess = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
