/*
 * Connects the create-room screen's layout views to the activity's fields by id. Taps on the
 * create button and on the topic row both go to onViewClicked. unbind reverses all of this.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.view.AutoPollRecyclerView;

public class CreateKtvRoomActivity_ViewBinding implements Unbinder {
    private CreateKtvRoomActivity target;

    private View tvCreateView;
    private View topicLlView;

    @UiThread
    public CreateKtvRoomActivity_ViewBinding(CreateKtvRoomActivity target) {
        // With no source view given, the window's decor view is used as the root for finding every
        // view by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateKtvRoomActivity_ViewBinding(CreateKtvRoomActivity target, View source) {
        this.target = target;

        target.rvRoomType = Utils.findRequiredViewAsType(source, R.id.rv_room_type, "field 'rvRoomType'", AutoPollRecyclerView.class);
        target.rvRoomType1 = Utils.findRequiredViewAsType(source, R.id.rv_room_type1, "field 'rvRoomType1'", AutoPollRecyclerView.class);
        target.edTopic = Utils.findRequiredViewAsType(source, R.id.ed_topic, "field 'edTopic'", EditText.class);
        target.rgKtvRoomType = Utils.findRequiredViewAsType(source, R.id.rg_ktv_room_type, "field 'rgKtvRoomType'", RadioGroup.class);
        // The same local variable is reused for both clickable views; each one is also kept in its
        // own field so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        tvCreateView = view;
        // Butter Knife's debouncing listener drops further taps that come in quick succession
        // before the click reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        target.cbSendFands = Utils.findRequiredViewAsType(source, R.id.cb_send_fans, "field 'cbSendFands'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_topic, "field 'topicLl' and method 'onViewClicked'");
        target.topicLl = Utils.castView(view, R.id.ll_topic, "field 'topicLl'", LinearLayout.class);
        topicLlView = view;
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
        CreateKtvRoomActivity target = this.target;
        // target is cleared when unbind runs, so a second call throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoomType = null;
        target.rvRoomType1 = null;
        target.edTopic = null;
        target.rgKtvRoomType = null;
        target.tvCreate = null;
        target.rlRootView = null;
        target.cbSendFands = null;
        target.topicLl = null;

        // Removing the listeners stops them from keeping a reference to the activity after
        // unbinding.
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
        topicLlView.setOnClickListener(null);
        topicLlView = null;
    }
}
