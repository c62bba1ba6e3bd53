/*
 * Looks up the fragment's five view fields by id in an inflated view and assigns them. unbind
 * later clears them again, and it may only be called once per binding.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;

public class VoiceRoomRichSortListFragemt_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null here is the marker that the bindings are already
     * cleared.
     */
    private VoiceRoomRichSortListFragemt target;

    @UiThread
    public VoiceRoomRichSortListFragemt_ViewBinding(VoiceRoomRichSortListFragemt target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has a different type; the quoted
        // string names the field in that error.
        target.rbDays = Utils.findRequiredViewAsType(source, R.id.rb_days, "field 'rbDays'", RadioButton.class);
        target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
        target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
        target.rgDateSelect = Utils.findRequiredViewAsType(source, R.id.rg_date_select, "field 'rgDateSelect'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_sort, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRoomRichSortListFragemt target = this.target;
        // A second unbind on the same binding fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbind runs, the fragment must not touch these fields, because every one of them is
        // null.
        target.rbDays = null;
        target.rbWeek = null;
        target.rbMonth = null;
        target.rgDateSelect = null;
        target.viewPager = null;
    }
}
