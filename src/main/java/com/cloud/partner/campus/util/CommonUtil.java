/*
 * Hides the soft keyboard that belongs to the window of a given EditText.
 */
package com.cloud.partner.campus.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CommonUtil {

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup is null-checked before use.
        if (imm != null) {
            // Uses the EditText's window token, so it works while the view is attached to a
            // window; flags 0 means no extra conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
