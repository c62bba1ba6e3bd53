// Replacement for XTabLayout (not served): the design library's TabLayout does the work (tabs from a ViewPager,
// getTabAt, setTabGravity/setTabMode and their constants).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
