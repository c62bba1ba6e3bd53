// Replacement for EasyPopup (not served): a PopupWindow made from a layout, shown at an anchor view, optionally
// dimming the activity behind it while it is open.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {
    private final PopupWindow popupWindow = new PopupWindow();
    private Context context;
    private View contentView;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private int dimColor = 0xff000000;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ViewGroup dimmedRoot;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    /** Focusable, and dismissed by a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Shows the popup at the anchor. yGravity: 1 above the anchor, 2 below it, otherwise over its top edge;
     * xGravity: 0 centred on the anchor, otherwise aligned with its left edge; x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(width > 0 ? width : anchor.getRootView().getWidth(),
                        width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int offsetX = xGravity == 0 ? (anchor.getWidth() - popupWidth) / 2 : 0;
        int offsetY;
        // Only 1 and 2 get their own placement in this stub; the library's other vertical
        // gravities, such as centring on the anchor, all fall to the top-edge case here.
        if (yGravity == 1) {
            offsetY = -(anchor.getHeight() + popupHeight);
        } else if (yGravity == 2) {
            offsetY = 0;
        } else {
            offsetY = -anchor.getHeight();
        }
        applyDim();
        popupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void applyDim() {
        if (!backgroundDimEnable || !(context instanceof Activity)) {
            return;
        }
        dimmedRoot = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        ColorDrawable dim = new ColorDrawable(dimColor);
        dim.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        ViewGroupOverlay overlay = dimmedRoot.getOverlay();
        overlay.add(dim);
    }

    private void clearDim() {
        if (dimmedRoot != null) {
            dimmedRoot.getOverlay().clear();
            dimmedRoot = null;
        }
    }
}
