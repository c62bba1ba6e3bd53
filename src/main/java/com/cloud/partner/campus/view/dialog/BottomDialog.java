/*
 * Builds its layout in code: a vertical LinearLayout with a row of two equal-width buttons above a
 * WheelView. setData turns each item into display text for the wheel and keeps the item list, so
 * confirm can map the wheel's index back to an item for the listener. The window sits at the
 * bottom at full width, and a touch outside closes it.
 */
package com.cloud.partner.campus.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cloud.partner.campus.view.WheelView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice picker sheet at the bottom of the screen: a wheel of the items with cancel and
 * confirm buttons. Confirm hands the chosen item and its position to the listener.
 */
public class BottomDialog<T> extends Dialog {
    private final WheelView wheelView;
    /**
     * Holds the items in the same order as the wheel's texts, so wheel index i is data.get(i); the
     * list passed to setData is kept as it is, not copied.
     */
    private List<T> data = new ArrayList<>();
    private OnDialogSureListener<T> onDialogSureListener;

    public interface OnDialogSureListener<T> {
        void onSure(T data, int position);
    }

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels; at density 3, for example, it gives 48 px on the sides and
        // bottom and 24 px on top.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        wheelView = new WheelView(context);
        wheelView.setTextSize(18, true);
        wheelView.setTextAlign(WheelView.TEXT_ALIGN_CENTER);
        wheelView.setShowDivider(true);
        wheelView.setDividerColor(Color.parseColor("#358EF1"));
        wheelView.setSelectedItemTextColor(Color.parseColor("#358EF1"));
        wheelView.setVisibleItems(5);
        wheelView.setLineSpacing(10, true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding / 2, padding, padding);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> {
            int position = wheelView.getSelectedItemPosition();
            // With no items, or a selection past the end left by setSelectIndex, the listener is
            // not called, but the dialog still closes.
            if (onDialogSureListener != null && position < data.size()) {
                onDialogSureListener.onSure(data.get(position), position);
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The buttons are added first, so they sit above the wheel.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Tapping outside closes the dialog the same way cancel does, without calling the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    public void setData(List<T> data) {
        // A null list is replaced by an empty one, so confirm's size check never meets null.
        this.data = data == null ? new ArrayList<T>() : data;
        List<String> texts = new ArrayList<>();
        for (T item : this.data) {
            texts.add(textOf(item));
        }
        wheelView.setData(texts);
    }

    public void setSelectIndex(int selectIndex) {
        // The index goes straight to the wheel, which only raises negatives to 0; calling this
        // before setData lets setData lower the selection to the new last item.
        wheelView.setSelectedItemPosition(selectIndex);
    }

    public void setOnDialogSureListener(OnDialogSureListener<T> onDialogSureListener) {
        this.onDialogSureListener = onDialogSureListener;
    }

    /**
     * The text shown for an item: a String as it is, otherwise the item's getName() (type and tag
     * beans), otherwise toString().
     */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            // Looks for a public no-argument getName() on the runtime class. A bean whose
            // getName() returns "Math" shows as Math, and an Integer, which has no such method,
            // shows as its toString().
            Method getName = item.getClass().getMethod("getName");
            Object name = getName.invoke(item);
            return name == null ? "" : name.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
