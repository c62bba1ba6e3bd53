/*
 * Builds a string BottomDialog from the dialog package, sets its listener, items and starting
 * index, and shows it; each call makes a new dialog.
 */
package com.cloud.partner.campus.view;

import android.content.Context;

import com.cloud.partner.campus.view.dialog.BottomDialog;

import java.util.List;

/**
 * Opens the bottom picker over a list of texts in one call.
 */
public class SelectBottomDialog {

    /**
     * Adds nothing to the dialog's own listener, so any implementation can be passed where that
     * listener is expected.
     */
    public interface OnDialogSureListener<T> extends BottomDialog.OnDialogSureListener<T> {
    }

    public static void showBottomDialog(Context context, OnDialogSureListener<String> listener, List<String> list, int selectIndex) {
        BottomDialog<String> bottomDialog = new BottomDialog<>(context);
        bottomDialog.setOnDialogSureListener(listener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(selectIndex);
        bottomDialog.show();
    }
}
