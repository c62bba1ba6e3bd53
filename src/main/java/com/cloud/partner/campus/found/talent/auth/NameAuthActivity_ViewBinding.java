/*
 * Connects NameAuthActivity to its layout. The constructor looks up every annotated view by id,
 * casts it into the activity's field and attaches click listeners that forward to onViewClicked.
 * It keeps the clickable views so that unbind can detach their listeners. The binding must be
 * created after the layout is set, and unbind may be called only once.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

/**
 * Holds the target and the clickable views only between construction and unbind.
 */
public class NameAuthActivity_ViewBinding implements Unbinder {
  private NameAuthActivity target;

  private View tvGetAuthCodeView;
  private View ivUpdatePositiveView;
  private View ivUpdateReverseView;
  private View tvAuthDoubtView;
  private View tvAuthCompView;

  @UiThread
  public NameAuthActivity_ViewBinding(NameAuthActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameAuthActivity_ViewBinding(final NameAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout and these fields must be changed together.
    target.edInputName = Utils.findRequiredViewAsType(source, R.id.ed_input_name, "field 'edInputName'", EditText.class);
    target.edInputPhone = Utils.findRequiredViewAsType(source, R.id.ed_input_phone, "field 'edInputPhone'", EditText.class);
    // This view is both a field and a click source. It is found once, then cast, and kept so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    tvGetAuthCodeView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edInputPhoneAuthCode = Utils.findRequiredViewAsType(source, R.id.ed_input_phone_auth_code, "field 'edInputPhoneAuthCode'", EditText.class);
    target.edInputIdentityNumber = Utils.findRequiredViewAsType(source, R.id.ed_input_identity_number, "field 'edInputIdentityNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_update_positive, "field 'ivUpdatePositive' and method 'onViewClicked'");
    target.ivUpdatePositive = Utils.castView(view, R.id.iv_update_positive, "field 'ivUpdatePositive'", ImageView.class);
    ivUpdatePositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdatePositive = Utils.findRequiredViewAsType(source, R.id.tv_update_positive, "field 'tvUpdatePositive'", TextView.class);
    target.ivUpdatePositiveModel = Utils.findRequiredViewAsType(source, R.id.iv_update_positive_model, "field 'ivUpdatePositiveModel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_update_reverse, "field 'ivUpdateReverse' and method 'onViewClicked'");
    target.ivUpdateReverse = Utils.castView(view, R.id.iv_update_reverse, "field 'ivUpdateReverse'", ImageView.class);
    ivUpdateReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateReverse = Utils.findRequiredViewAsType(source, R.id.tv_update_reverse, "field 'tvUpdateReverse'", TextView.class);
    target.ivUpdateReverseModel = Utils.findRequiredViewAsType(source, R.id.iv_update_reverse_model, "field 'ivUpdateReverseModel'", ImageView.class);
    // No field holds this view; it is bound only for its click, which onViewClicked leaves to its
    // default branch.
    view = Utils.findRequiredView(source, R.id.tv_auth_doubt, "method 'onViewClicked'");
    tvAuthDoubtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_comp, "method 'onViewClicked'");
    tvAuthCompView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameAuthActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edInputName = null;
    target.edInputPhone = null;
    target.tvGetAuthCode = null;
    target.edInputPhoneAuthCode = null;
    target.edInputIdentityNumber = null;
    target.ivUpdatePositive = null;
    target.tvUpdatePositive = null;
    target.ivUpdatePositiveModel = null;
    target.ivUpdateReverse = null;
    target.tvUpdateReverse = null;
    target.ivUpdateReverseModel = null;

    // Detaching the listeners drops their references to the activity, so it can be
    // garbage-collected after it is destroyed.
    tvGetAuthCodeView.setOnClickListener(null);
    tvGetAuthCodeView = null;
    ivUpdatePositiveView.setOnClickListener(null);
    ivUpdatePositiveView = null;
    ivUpdateReverseView.setOnClickListener(null);
    ivUpdateReverseView = null;
    tvAuthDoubtView.setOnClickListener(null);
    tvAuthDoubtView = null;
    tvAuthCompView.setOnClickListener(null);
    tvAuthCompView = null;
  }
}
