/*
 * Connects the info screen's five fields to their views. The constructor looks up each id in the
 * source view and assigns the result into the activity, and unbind sets those fields back to null.
 * unbind may run only once per binding, because it clears the stored target first and throws on a
 * second call.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class BlindBoxInfoActivity_ViewBinding implements Unbinder {
  private BlindBoxInfoActivity target;

  @UiThread
  public BlindBoxInfoActivity_ViewBinding(BlindBoxInfoActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlindBoxInfoActivity_ViewBinding(BlindBoxInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.ivBoxBg = Utils.findRequiredViewAsType(source, R.id.iv_box_bg, "field 'ivBoxBg'", ImageView.class);
    target.tvWinningData = Utils.findRequiredViewAsType(source, R.id.tv_winning_data, "field 'tvWinningData'", TextView.class);
    target.tvBindBoxPrice = Utils.findRequiredViewAsType(source, R.id.tv_bind_box_price, "field 'tvBindBoxPrice'", TextView.class);
    target.tvActivityRules = Utils.findRequiredViewAsType(source, R.id.tv_activity_rules, "field 'tvActivityRules'", TextView.class);
    target.tvPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'tvPrizeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlindBoxInfoActivity target = this.target;
    // A second unbind fails here, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBoxBg = null;
    target.tvWinningData = null;
    target.tvBindBoxPrice = null;
    target.tvActivityRules = null;
    target.tvPrizeName = null;
  }
}
