/*
 * Butter Knife binding for GiftRecordListActivity. The constructor finds the tab layout, back
 * button and view pager in a root view, stores them in the activity's fields and sends back-button
 * clicks to onViewClicked. unbind clears those fields and the listener, and can run only once.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;

public class GiftRecordListActivity_ViewBinding implements Unbinder {
    private GiftRecordListActivity target;

    private View icBackView;

    @UiThread
    public GiftRecordListActivity_ViewBinding(GiftRecordListActivity target) {
        // With no root given, the window's decor view is searched, and it contains the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftRecordListActivity_ViewBinding(final GiftRecordListActivity target, View source) {
        this.target = target;

        View view;
        target.xtb = Utils.findRequiredViewAsType(source, R.id.xtb, "field 'xtb'", XTabLayout.class);
        // Throws if the layout lacks the id; the description names both the field and the click
        // method for that error.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        // Kept only so unbind can remove the click listener later.
        icBackView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks calls finish
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftRecordListActivity target = this.target;
        // Target is cleared on the first unbind, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xtb = null;
        target.icBack = null;
        target.vpView = null;

        icBackView.setOnClickListener(null);
        icBackView = null;
    }
}
