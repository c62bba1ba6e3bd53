/*
 * Wraps a view the caller built in a plain dialog window. The window has no title and a
 * transparent background, so the view's own background shows. It is sized to full width and the
 * content's height, and placed at the requested gravity.
 */
package com.cloud.partner.campus.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog holding a view the caller built, full width, at the bottom of the screen (or at the
 * given gravity).
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, View contentView) {
        this(context, contentView, Gravity.BOTTOM);
    }

    public BottomDialog(Context context, View contentView, int gravity) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Without a transparent background, the dialog's default frame would show around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
