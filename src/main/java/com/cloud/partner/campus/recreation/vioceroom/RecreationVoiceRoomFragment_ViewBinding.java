/*
 * Binds the views of a RecreationVoiceRoomFragment layout onto that fragment's fields, and routes
 * clicks on the create-voice-room image to the fragment's onViewClicked. The constructor looks up
 * each view by id under the given source view, and Utils throws if a required view is missing or
 * has the wrong type. unbind later nulls the same fields and detaches the click listener. A
 * binding can be unbound once, and a second call throws IllegalStateException.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecreationVoiceRoomFragment_ViewBinding implements Unbinder {
  private RecreationVoiceRoomFragment target;

  /**
   * Holds the clickable view so that unbind can remove its listener after the fragment fields have
   * been cleared.
   */
  private View view2131559485;

  @UiThread
  public RecreationVoiceRoomFragment_ViewBinding(final RecreationVoiceRoomFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvRecreationVoiceRoom = Utils.findRequiredViewAsType(source, R.id.rv_recreation_voice_room, "field 'rvRecreationVoiceRoom'", RecyclerView.class);
    target.ivCreateKtvRoom = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'ivCreateKtvRoom'", ViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivTowPopularity = Utils.findRequiredViewAsType(source, R.id.iv_tow_popularity, "field 'ivTowPopularity'", CircleImageView.class);
    target.ivOnePopularity = Utils.findRequiredViewAsType(source, R.id.iv_one_popularity, "field 'ivOnePopularity'", CircleImageView.class);
    target.tvOnePopularity = Utils.findRequiredViewAsType(source, R.id.tv_one_popularity, "field 'tvOnePopularity'", TextView.class);
    target.ivTherePopularity = Utils.findRequiredViewAsType(source, R.id.iv_there_popularity, "field 'ivTherePopularity'", CircleImageView.class);
    // The raw View is looked up first and cast separately, so the uncast reference can be stored
    // and given the listener. The description names both the field and the method so that a lookup
    // failure reports both.
    view = Utils.findRequiredView(source, R.id.iv_create_voice_room, "field 'ivCreateVoiceRoom' and method 'onViewClicked'");
    target.ivCreateVoiceRoom = Utils.castView(view, R.id.iv_create_voice_room, "field 'ivCreateVoiceRoom'", ImageView.class);
    view2131559485 = view;
    // A DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llGankView = Utils.findRequiredViewAsType(source, R.id.ll_gank_view, "field 'llGankView'", LinearLayout.class);
    target.llNotMessage = Utils.findRequiredViewAsType(source, R.id.ll_not_message, "field 'llNotMessage'", LinearLayout.class);
    target.rlOneView = Utils.findRequiredViewAsType(source, R.id.rl_one_view, "field 'rlOneView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a repeated
    // unbind hits the null check and throws instead of clearing twice.
    RecreationVoiceRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecreationVoiceRoom = null;
    target.ivCreateKtvRoom = null;
    target.smartRefreshLayout = null;
    target.ivTowPopularity = null;
    target.ivOnePopularity = null;
    target.tvOnePopularity = null;
    target.ivTherePopularity = null;
    target.ivCreateVoiceRoom = null;
    target.llGankView = null;
    target.llNotMessage = null;
    target.rlOneView = null;

    // Removing the listener drops the anonymous class, which captures the fragment, so the view no
    // longer keeps the fragment reachable.
    view2131559485.setOnClickListener(null);
    view2131559485 = null;
  }
}
