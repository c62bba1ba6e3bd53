/*
 * Wires the personal-center layout to PersonalCenterFragment. The constructor looks up each view
 * by id under source, casts it and stores it in the fragment's field. For clickable views it also
 * attaches a listener that forwards the click to target.onViewClicked. Twenty-one clickable views
 * are also kept in this object's own fields, because unbind needs them to remove those listeners
 * after it has nulled the fragment's fields. The constructor must run on the UI thread before the
 * fragment touches any bound field, and unbind must then be called exactly once, after which all
 * 34 bound fields on the fragment are null.
 */
package com.cloud.partner.campus.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null first and treats an
   * already-null value as proof that the bindings were cleared before.
   */
  private PersonalCenterFragment target;

  /**
   * Holds the settings icon so unbind can detach its click listener; each view field below
   * likewise holds one clickable view, assigned once in the constructor and nulled once in unbind.
   */
  private View view2131559435;

  private View view2131558670;

  private View view2131558671;

  private View view2131559438;

  private View view2131559440;

  private View view2131559441;

  private View view2131559442;

  private View view2131559444;

  private View view2131559448;

  private View view2131559449;

  private View view2131559446;

  private View view2131559451;

  private View view2131559455;

  private View view2131559456;

  private View view2131559453;

  private View view2131559459;

  private View view2131559460;

  private View view2131559463;

  private View view2131559464;

  private View view2131558951;

  private View view2131559465;

  /**
   * Runs on the UI thread with source as the root to search. If an id is absent under source, or a
   * view has the wrong class, the Butter Knife lookup throws right away. Any fields assigned
   * before that point stay set on the fragment, and no Unbinder is returned for them.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: found once, cast into the fragment's field, remembered in a
    // field of this class, then given its listener.
    View view;
    // Views with no click handler need no local reference, so the lookup and the cast happen in
    // one call and nothing is kept here for unbind.
    target.tvPersonalCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_title, "field 'tvPersonalCenterTitle'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.iv_settings_icon, "field 'ivSettingsIcon' and method 'onViewClicked'");
    target.ivSettingsIcon = Utils.castView(view, R.id.iv_settings_icon, "field 'ivSettingsIcon'", ImageView.class);
    view2131559435 = view;
    // Butter Knife's debouncing listener ignores a further click on any such listener until the
    // current main-loop pass finishes. A quick double tap therefore reaches onViewClicked once.
    // The clicked view is passed on so the fragment can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user avatar and the user name below both forward to the same onViewClicked as every
    // other clickable view here, so tapping either one only differs by the view id the fragment
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    view2131558670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view2131558671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    // Balance detail is one of the wallet-area entries whose clicks are handled by the fragment.
    view = Utils.findRequiredView(source, R.id.tv_balance_detail, "field 'tvBalanceDetail' and method 'onViewClicked'");
    target.tvBalanceDetail = Utils.castView(view, R.id.tv_balance_detail, "field 'tvBalanceDetail'", TextView.class);
    view2131559438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_gift, "field 'llMyGift' and method 'onViewClicked'");
    target.llMyGift = Utils.castView(view, R.id.ll_my_gift, "field 'llMyGift'", LinearLayout.class);
    view2131559440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_blind_box, "field 'llMyBlindBox' and method 'onViewClicked'");
    target.llMyBlindBox = Utils.castView(view, R.id.ll_my_blind_box, "field 'llMyBlindBox'", LinearLayout.class);
    view2131559441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_center, "field 'llTaskCenter' and method 'onViewClicked'");
    target.llTaskCenter = Utils.castView(view, R.id.ll_task_center, "field 'llTaskCenter'", LinearLayout.class);
    view2131559442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMyWalletView = Utils.findRequiredViewAsType(source, R.id.ll_my_wallet_view, "field 'llMyWalletView'", LinearLayout.class);
    target.tvServiceOrder = Utils.findRequiredViewAsType(source, R.id.tv_service_order, "field 'tvServiceOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_view_all_wallet, "field 'tvToViewAllWallet' and method 'onViewClicked'");
    target.tvToViewAllWallet = Utils.castView(view, R.id.tv_to_view_all_wallet, "field 'tvToViewAllWallet'", TextView.class);
    view2131559444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View because no narrower type is requested; findRequiredView still throws if
    // the id is missing.
    target.viewLineServiceOrder = Utils.findRequiredView(source, R.id.view_line_service_order, "field 'viewLineServiceOrder'");
    target.llWaitConfirmation = Utils.findRequiredViewAsType(source, R.id.ll_wait_confirmation, "field 'llWaitConfirmation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_text_processing_order, "field 'llTextProcessingOrder' and method 'onViewClicked'");
    target.llTextProcessingOrder = Utils.castView(view, R.id.ll_text_processing_order, "field 'llTextProcessingOrder'", LinearLayout.class);
    view2131559448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_done_service_order, "field 'llDoneServiceOrder' and method 'onViewClicked'");
    target.llDoneServiceOrder = Utils.castView(view, R.id.ll_done_service_order, "field 'llDoneServiceOrder'", LinearLayout.class);
    view2131559449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole service-order container is clickable, besides its inner processing and done rows
    // above, so a tap may reach onViewClicked with either the row's id or the container's id.
    view = Utils.findRequiredView(source, R.id.ll_my_service_order_view, "field 'llMyServiceOrderView' and method 'onViewClicked'");
    target.llMyServiceOrderView = Utils.castView(view, R.id.ll_my_service_order_view, "field 'llMyServiceOrderView'", LinearLayout.class);
    view2131559446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyIssue = Utils.findRequiredViewAsType(source, R.id.tv_my_issue, "field 'tvMyIssue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_view_all_issue, "field 'tvToViewAllIssue' and method 'onViewClicked'");
    target.tvToViewAllIssue = Utils.castView(view, R.id.tv_to_view_all_issue, "field 'tvToViewAllIssue'", TextView.class);
    view2131559451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLineIssue = Utils.findRequiredView(source, R.id.view_line_issue, "field 'viewLineIssue'");
    target.llWaitReceivingOrder = Utils.findRequiredViewAsType(source, R.id.ll_wait_receiving_order, "field 'llWaitReceivingOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_text_processing_issue, "field 'llTextProcessingIssue' and method 'onViewClicked'");
    target.llTextProcessingIssue = Utils.castView(view, R.id.ll_text_processing_issue, "field 'llTextProcessingIssue'", LinearLayout.class);
    view2131559455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_done_issue, "field 'llDoneIssue' and method 'onViewClicked'");
    target.llDoneIssue = Utils.castView(view, R.id.ll_done_issue, "field 'llDoneIssue'", LinearLayout.class);
    view2131559456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the service-order block, both the issue container and its inner rows are clickable
    // and share one handler.
    view = Utils.findRequiredView(source, R.id.ll_my_issue_view, "field 'llMyIssueView' and method 'onViewClicked'");
    target.llMyIssueView = Utils.castView(view, R.id.ll_my_issue_view, "field 'llMyIssueView'", LinearLayout.class);
    view2131559453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyPartTime = Utils.findRequiredViewAsType(source, R.id.tv_my_part_time, "field 'tvMyPartTime'", TextView.class);
    target.viewLinePartTime = Utils.findRequiredView(source, R.id.view_line_part_time, "field 'viewLinePartTime'");
    view = Utils.findRequiredView(source, R.id.ll_i_issue, "field 'llIIssue' and method 'onViewClicked'");
    target.llIIssue = Utils.castView(view, R.id.ll_i_issue, "field 'llIIssue'", LinearLayout.class);
    view2131559459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text_i_apply, "field 'llTextIApply' and method 'onViewClicked'");
    target.llTextIApply = Utils.castView(view, R.id.ll_text_i_apply, "field 'llTextIApply'", LinearLayout.class);
    view2131559460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyActivity = Utils.findRequiredViewAsType(source, R.id.tv_my_activity, "field 'tvMyActivity'", TextView.class);
    target.viewLineMyActivity = Utils.findRequiredView(source, R.id.view_line_my_activity, "field 'viewLineMyActivity'");
    view = Utils.findRequiredView(source, R.id.ll_i_create, "field 'llICreate' and method 'onViewClicked'");
    target.llICreate = Utils.castView(view, R.id.ll_i_create, "field 'llICreate'", LinearLayout.class);
    view2131559463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text_activity_i_apply, "field 'llTextActivityIApply' and method 'onViewClicked'");
    target.llTextActivityIApply = Utils.castView(view, R.id.ll_text_activity_i_apply, "field 'llTextActivityIApply'", LinearLayout.class);
    view2131559464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP tag is clickable too; unbind clears it near the end together with its listener.
    view = Utils.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag' and method 'onViewClicked'");
    target.ivVipTag = Utils.castView(view, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    view2131558951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share view has no field on the fragment, only a click binding, so the local reference
    // kept in view2131559465 is its only handle for unbind.
    view = Utils.findRequiredView(source, R.id.rr_share, "method 'onViewClicked'");
    view2131559465 = view;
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
    PersonalCenterFragment target = this.target;
    // A second call finds target null and throws, so callers must pair each binding with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the view hierarchy be collected while the fragment
    // object itself lives on; code that reads these fields after unbind gets null.
    target.tvPersonalCenterTitle = null;
    target.ivSettingsIcon = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserSignature = null;
    target.tvMyWallet = null;
    target.tvBalanceDetail = null;
    target.llMyGift = null;
    target.llMyBlindBox = null;
    target.llTaskCenter = null;
    target.llMyWalletView = null;
    target.tvServiceOrder = null;
    target.tvToViewAllWallet = null;
    target.viewLineServiceOrder = null;
    target.llWaitConfirmation = null;
    target.llTextProcessingOrder = null;
    target.llDoneServiceOrder = null;
    target.llMyServiceOrderView = null;
    target.tvMyIssue = null;
    target.tvToViewAllIssue = null;
    target.viewLineIssue = null;
    target.llWaitReceivingOrder = null;
    target.llTextProcessingIssue = null;
    target.llDoneIssue = null;
    target.llMyIssueView = null;
    target.tvMyPartTime = null;
    target.viewLinePartTime = null;
    target.llIIssue = null;
    target.llTextIApply = null;
    target.tvMyActivity = null;
    target.viewLineMyActivity = null;
    target.llICreate = null;
    target.llTextActivityIApply = null;
    target.ivVipTag = null;

    // Each anonymous listener captures target, so the listener is removed before the reference is
    // dropped; otherwise a view that is still alive would keep the fragment reachable and could
    // still call onViewClicked.
    view2131559435.setOnClickListener(null);
    view2131559435 = null;
    view2131558670.setOnClickListener(null);
    view2131558670 = null;
    view2131558671.setOnClickListener(null);
    view2131558671 = null;
    view2131559438.setOnClickListener(null);
    view2131559438 = null;
    view2131559440.setOnClickListener(null);
    view2131559440 = null;
    view2131559441.setOnClickListener(null);
    view2131559441 = null;
    view2131559442.setOnClickListener(null);
    view2131559442 = null;
    view2131559444.setOnClickListener(null);
    view2131559444 = null;
    view2131559448.setOnClickListener(null);
    view2131559448 = null;
    view2131559449.setOnClickListener(null);
    view2131559449 = null;
    view2131559446.setOnClickListener(null);
    view2131559446 = null;
    view2131559451.setOnClickListener(null);
    view2131559451 = null;
    view2131559455.setOnClickListener(null);
    view2131559455 = null;
    view2131559456.setOnClickListener(null);
    view2131559456 = null;
    view2131559453.setOnClickListener(null);
    view2131559453 = null;
    view2131559459.setOnClickListener(null);
    view2131559459 = null;
    view2131559460.setOnClickListener(null);
    view2131559460 = null;
    view2131559463.setOnClickListener(null);
    view2131559463 = null;
    view2131559464.setOnClickListener(null);
    view2131559464 = null;
    view2131558951.setOnClickListener(null);
    view2131558951 = null;
    // The share view is cleared last, through the only reference to it held here.
    view2131559465.setOnClickListener(null);
    view2131559465 = null;
  }
}
