/*
 * Binds OrderEstimateActivity's annotated view fields to views found under a given root, and
 * routes clicks on the post view to onViewClicked. unbind reverses all of this. Every lookup is
 * required, so a layout missing any of these ids fails at bind time with a message naming the
 * field.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
    private OrderEstimateActivity target;

    @UiThread
    public OrderEstimateActivity_ViewBinding(OrderEstimateActivity target) {
        // The one-argument form searches the window's decor view, so every id is looked up across
        // the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'radioGroup'", RadioGroup.class);
        target.rbDiscontent = Utils.findRequiredViewAsType(source, R.id.rb_discontent, "field 'rbDiscontent'", RadioButton.class);
        target.rbGeneral = Utils.findRequiredViewAsType(source, R.id.rb_general, "field 'rbGeneral'", RadioButton.class);
        target.rbSatisfaction = Utils.findRequiredViewAsType(source, R.id.rb_satisfaction, "field 'rbSatisfaction'", RadioButton.class);
        target.edInputEstimate = Utils.findRequiredViewAsType(source, R.id.ed_input_estimate, "field 'edInputEstimate'", EditText.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
        // tv_post is fetched as a plain View because it serves both as the tvPost field and as the
        // click source. The reference is kept in tvPostView so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
        target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
        tvPostView = view;
        // The debouncing listener ignores further clicks until the main loop runs again, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvImgToast = Utils.findRequiredViewAsType(source, R.id.tv_img_toast, "field 'tvImgToast'", TextView.class);
    }

    private View tvPostView;

    @Override
    @CallSuper
    public void unbind() {
        OrderEstimateActivity target = this.target;
        // A second unbind throws; the target is cleared before the fields so the bindings cannot
        // be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.rbDiscontent = null;
        target.rbGeneral = null;
        target.rbSatisfaction = null;
        target.edInputEstimate = null;
        target.rvView = null;
        target.tvPost = null;
        target.tvImgToast = null;

        // Removing the listener drops its reference to the activity held through the captured
        // target.
        tvPostView.setOnClickListener(null);
        tvPostView = null;
    }
}
