package com.cloud.partner.campus.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for a numeric code. Focus moves to the next box as digits are typed
 * and back on delete. When every box holds a digit, the boxes are disabled and the listener gets
 * the whole code; callers re-enable boxes (getChildAt(i).setEnabled(true)) to allow another try.
 */
public class NewsVerificatonCodeInput extends LinearLayout {
    private static final int BOX_COUNT = 6;
    private Listener listener;

    public interface Listener {
        void onComplete(String content);
    }

    public NewsVerificatonCodeInput(Context context) {
        super(context);
        init();
    }

    public NewsVerificatonCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BOX_COUNT; i++) {
            addView(createBox(i));
        }
    }

    private EditText createBox(final int index) {
        final EditText box = new EditText(getContext());
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        box.setLayoutParams(params);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setSingleLine(true);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                if (index + 1 < getChildCount()) {
                    View next = getChildAt(index + 1);
                    next.setEnabled(true);
                    next.requestFocus();
                }
                checkAndCommit();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    previous.setEnabled(true);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void checkAndCommit() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence digit = ((EditText) getChildAt(i)).getText();
            if (digit.length() == 0) {
                return;
            }
            code.append(digit);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(false);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }
}
