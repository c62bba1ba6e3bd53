package com.cloud.partner.campus.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic header without the last-update line, with the
 * same arrow size as the app's footer.
 */
public class DefClassicsHeader extends ClassicsHeader {

    public DefClassicsHeader(Context context) {
        this(context, null);
    }

    public DefClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
        setDrawableSize(20);
    }
}
