/*
 * Wires the views of SortActivity's layout into its fields and routes taps on the back icon and
 * both titles to onViewClicked. The constructor looks up each required view, casts it to the field
 * type and keeps the clickable views so unbind can detach their listeners later. unbind may run
 * only once; it clears the activity's fields and listeners so the views stop referring to it.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class SortActivity_ViewBinding implements Unbinder {
  private SortActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners; the pager
   * gets no listener and is not kept.
   */
  private View view2131558797;

  private View view2131559059;

  private View view2131559060;

  @UiThread
  public SortActivity_ViewBinding(SortActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortActivity_ViewBinding(final SortActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with the quoted field and method names in the error, rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    view2131558797 = view;
    // The debouncing listener ignores a repeat tap that arrives in quick succession, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rich, "field 'tvRich' and method 'onViewClicked'");
    target.tvRich = Utils.castView(view, R.id.tv_rich, "field 'tvRich'", TextView.class);
    view2131559059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_internet_sensation, "field 'tvInternetSensation' and method 'onViewClicked'");
    target.tvInternetSensation = Utils.castView(view, R.id.tv_internet_sensation, "field 'tvInternetSensation'", TextView.class);
    view2131559060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The pager is only looked up and cast, since it has no click binding.
    target.vpSort = Utils.findRequiredViewAsType(source, R.id.vp_sort, "field 'vpSort'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvRich = null;
    target.tvInternetSensation = null;
    target.vpSort = null;

    // Removing listeners drops the anonymous classes that capture the activity, so the views no
    // longer hold on to it.
    view2131558797.setOnClickListener(null);
    view2131558797 = null;
    view2131559059.setOnClickListener(null);
    view2131559059 = null;
    view2131559060.setOnClickListener(null);
    view2131559060 = null;
  }
}
