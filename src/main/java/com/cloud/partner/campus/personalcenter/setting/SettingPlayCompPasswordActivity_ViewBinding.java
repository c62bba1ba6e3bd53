/*
 * ButterKnife binder that fills the activity's view fields from the layout and clears them on
 * unbind.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.view.NewsVerificatonCodeInput;

public class SettingPlayCompPasswordActivity_ViewBinding implements Unbinder {
    private SettingPlayCompPasswordActivity target;

    @UiThread
    public SettingPlayCompPasswordActivity_ViewBinding(SettingPlayCompPasswordActivity target) {
        // Uses the window's decor view as the root where the ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPlayCompPasswordActivity_ViewBinding(SettingPlayCompPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_title, "field 'tvSettingTitle'", TextView.class);
        target.verfication = Utils.findRequiredViewAsType(source, R.id.verfication, "field 'verfication'", NewsVerificatonCodeInput.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingPlayCompPasswordActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSettingTitle = null;
        target.verfication = null;
    }
}
