/*
 * Binds RecreationHomeFragment's view fields and its sort-button click from a root view, and later
 * clears them. The constructor looks up the search field, tab layout and pager by id, assigns them
 * into the fragment, and attaches a debounced listener on the sort icon that calls onViewClicked.
 * unbind nulls those fields and detaches the listener.
 */
package com.cloud.partner.campus.recreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;

public class RecreationHomeFragment_ViewBinding implements Unbinder {
  private RecreationHomeFragment target;

  /**
   * The sort icon is kept here so that unbind can remove its click listener.
   */
  private View view7f0d042b;

  @UiThread
  public RecreationHomeFragment_ViewBinding(final RecreationHomeFragment target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.xtabRecreation = Utils.findRequiredViewAsType(source, R.id.xtab_recreation, "field 'xtabRecreation'", XTabLayout.class);
    target.vpRecreation = Utils.findRequiredViewAsType(source, R.id.vp_recreation, "field 'vpRecreation'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'onViewClicked'");
    view7f0d042b = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens the sort
    // screen only once.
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
    RecreationHomeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.xtabRecreation = null;
    target.vpRecreation = null;

    view7f0d042b.setOnClickListener(null);
    view7f0d042b = null;
  }
}
