/*
 * Connects a FoundMapActivity to its layout. The constructor finds the map, three image controls,
 * a contact panel with its image and five text views, and a button, and stores them in the
 * activity's fields. It also routes clicks on four of those views to the activity's onViewClicked.
 * unbind undoes both steps and may run only once per binding.
 */
package com.cloud.partner.campus.found.foundmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class FoundMapActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private FoundMapActivity target;

    /**
     * The four clickable views are kept only so unbind can detach their listeners; views without
     * listeners are not retained.
     */
    private View ivLocationView;
    private View ivScaleUpView;
    private View ivScaleDownView;
    private View btnMapInfoView;

    @UiThread
    public FoundMapActivity_ViewBinding(FoundMapActivity target) {
        // Searches the window's whole decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoundMapActivity_ViewBinding(final FoundMapActivity target, View source) {
        this.target = target;

        View view;
        // Finds the id under source and casts it in one step; the quoted text names the field in
        // the error raised if the view is missing or of the wrong type.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // Fetched as a plain View first because the same object is both cast into the field and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        ivLocationView = view;
        // The debouncing listener drops rapid repeat clicks; all four clickable views call the
        // same onViewClicked, which must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_up, "field 'ivScaleUp' and method 'onViewClicked'");
        target.ivScaleUp = Utils.castView(view, R.id.iv_scale_up, "field 'ivScaleUp'", ImageView.class);
        ivScaleUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale_down, "field 'ivScaleDown' and method 'onViewClicked'");
        target.ivScaleDown = Utils.castView(view, R.id.iv_scale_down, "field 'ivScaleDown'", ImageView.class);
        ivScaleDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These seven views only fill fields and get no listener, so unbind has nothing to detach
        // for them.
        target.llConnect = Utils.findRequiredViewAsType(source, R.id.ll_connect, "field 'llConnect'", LinearLayout.class);
        target.ivConnectImg = Utils.findRequiredViewAsType(source, R.id.iv_connect_info, "field 'ivConnectImg'", ImageView.class);
        target.tvConnectTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_for_help_title, "field 'tvConnectTitle'", TextView.class);
        target.tvConnectInfo = Utils.findRequiredViewAsType(source, R.id.tv_school_for_help_describe, "field 'tvConnectInfo'", TextView.class);
        target.tvConnectTime = Utils.findRequiredViewAsType(source, R.id.tv_school_for_help_time, "field 'tvConnectTime'", TextView.class);
        target.tvConnectAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_for_help_address, "field 'tvConnectAddress'", TextView.class);
        target.tvConnectTag = Utils.findRequiredViewAsType(source, R.id.tv_school_for_help_tag, "field 'tvConnectTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_map_info, "field 'btnMapInfo' and method 'onViewClicked'");
        target.btnMapInfo = Utils.castView(view, R.id.btn_map_info, "field 'btnMapInfo'", Button.class);
        btnMapInfoView = view;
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
        FoundMapActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.mapView = null;
        target.ivLocation = null;
        target.ivScaleUp = null;
        target.ivScaleDown = null;
        target.llConnect = null;
        target.ivConnectImg = null;
        target.tvConnectTitle = null;
        target.tvConnectInfo = null;
        target.tvConnectTime = null;
        target.tvConnectAddress = null;
        target.tvConnectTag = null;
        target.btnMapInfo = null;

        // Removing each listener drops the anonymous classes that capture target, so the views no
        // longer refer back to the activity.
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
        ivScaleUpView.setOnClickListener(null);
        ivScaleUpView = null;
        ivScaleDownView.setOnClickListener(null);
        ivScaleDownView = null;
        btnMapInfoView.setOnClickListener(null);
        btnMapInfoView = null;
    }
}
