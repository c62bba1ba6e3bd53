/*
 * Wires MyBlindBoxActivity's top layout and box list to its fields and sends taps on the record
 * text to the activity's onViewClicked. Views are looked up in the given source view, and any
 * missing id throws through ButterKnife's findRequiredView. The clicked view is kept in a field so
 * that unbind can detach its listener.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

/**
 * Binds the activity's two fields and the tv_blind_box_record click; unbind() clears them and may
 * run only once.
 */
public class MyBlindBoxActivity_ViewBinding implements Unbinder {
    private MyBlindBoxActivity target;

    private View tvBlindBoxRecordView;

    @UiThread
    public MyBlindBoxActivity_ViewBinding(MyBlindBoxActivity target) {
        // The window's decor view is used as the lookup root, so the activity's content view must
        // already be set when this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBlindBoxActivity_ViewBinding(final MyBlindBoxActivity target, View source) {
        this.target = target;

        target.rlTopView = Utils.findRequiredViewAsType(source, R.id.rl_top_view, "field 'rlTopView'", RelativeLayout.class);
        target.rvBlindBox = Utils.findRequiredViewAsType(source, R.id.rv_blind_box, "field 'rvBlindBox'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_blind_box_record, "method 'onViewClicked'");
        // Kept only so that unbind can remove the listener set on the next line.
        tvBlindBoxRecordView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so onViewClicked does not fire
        // twice for a double tap.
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
        MyBlindBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTopView = null;
        target.rvBlindBox = null;

        // Detaching the listener stops the view from holding the anonymous listener, which holds
        // the activity.
        tvBlindBoxRecordView.setOnClickListener(null);
        tvBlindBoxRecordView = null;
    }
}
