package com.cloud.partner.campus.util.statusbar;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtil {

    /**
     * dark true gives dark status bar text and icons (for a light background).
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init();
    }
}
