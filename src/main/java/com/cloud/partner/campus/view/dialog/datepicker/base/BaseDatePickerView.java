package com.cloud.partner.campus.view.dialog.datepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the date pickers; the picker passed to OnDateSelectedListener.
 */
public abstract class BaseDatePickerView extends FrameLayout {

    public BaseDatePickerView(Context context) {
        super(context);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
