/*
 * Butter Knife binding for SpActivity. It looks up the required welcome ImageView under the given
 * root view and assigns it to the activity field. unbind clears that field and may only run once.
 */
package com.cloud.partner.campus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpActivity_ViewBinding implements Unbinder {
  private SpActivity target;

  @UiThread
  public SpActivity_ViewBinding(SpActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpActivity_ViewBinding(SpActivity target, View source) {
    this.target = target;

    target.ivSpWellCome = Utils.findRequiredViewAsType(source, R.id.iv_sp_welcome, "field 'ivSpWellCome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpWellCome = null;
  }
}
