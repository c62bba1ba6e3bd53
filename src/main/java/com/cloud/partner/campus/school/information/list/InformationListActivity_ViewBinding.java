/*
 * Connects InformationListActivity to its layout. The constructor looks up the tab layout, the
 * pager and the back button, writes the first two into the activity's fields and routes
 * back-button clicks to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.cloud.partner.campus.school.information.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;

public class InformationListActivity_ViewBinding implements Unbinder {
  private InformationListActivity target;

  private View view2131558630;

  @UiThread
  public InformationListActivity_ViewBinding(InformationListActivity target) {
    // Searches from the window's decor view, so the whole content of the activity is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationListActivity_ViewBinding(final InformationListActivity target, View source) {
    this.target = target;

    View view;
    target.xtbInformation = Utils.findRequiredViewAsType(source, R.id.xtb_information, "field 'xtbInformation'", XTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so unbind can remove the click listener again.
    view2131558630 = view;
    // A debouncing listener drops a repeat tap that arrives before the first one has been
    // dispatched, so a quick double tap does not call onViewClicked twice.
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
    InformationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails the check above instead of touching
    // the activity again.
    this.target = null;

    target.xtbInformation = null;
    target.vpPage = null;

    view2131558630.setOnClickListener(null);
    view2131558630 = null;
  }
}
