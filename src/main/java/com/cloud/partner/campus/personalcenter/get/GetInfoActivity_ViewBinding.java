/*
 * Binds the five GetInfoActivity view fields to their layout views by id using ButterKnife, and
 * sets them back to null on unbind.
 */
package com.cloud.partner.campus.personalcenter.get;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class GetInfoActivity_ViewBinding implements Unbinder {
  private GetInfoActivity target;

  @UiThread
  public GetInfoActivity_ViewBinding(GetInfoActivity target) {
    // The one-argument form looks each id up within the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetInfoActivity_ViewBinding(GetInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given type. The
    // quoted field name is what appears in that error.
    target.edInputName = Utils.findRequiredViewAsType(source, R.id.ed_input_name, "field 'edInputName'", TextView.class);
    target.edInputPhone = Utils.findRequiredViewAsType(source, R.id.ed_input_phone, "field 'edInputPhone'", TextView.class);
    target.edInputIdentityNumber = Utils.findRequiredViewAsType(source, R.id.ed_input_identity_number, "field 'edInputIdentityNumber'", TextView.class);
    target.ivUpdatePositive = Utils.findRequiredViewAsType(source, R.id.iv_update_positive, "field 'ivUpdatePositive'", ImageView.class);
    target.ivUpdateReverse = Utils.findRequiredViewAsType(source, R.id.iv_update_reverse, "field 'ivUpdateReverse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetInfoActivity target = this.target;
    // unbind may succeed only once: target is cleared before the fields, so a second call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.edInputName = null;
    target.edInputPhone = null;
    target.edInputIdentityNumber = null;
    target.ivUpdatePositive = null;
    target.ivUpdateReverse = null;
  }
}
