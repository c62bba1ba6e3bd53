package com.cloud.partner.campus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * An input that can show a fixed prefix (such as "@name" of the comment being answered) before
 * the typed text. The prefix is drawn in front of the text and is not part of getText().
 */
public class EditText extends AppCompatEditText {
    private String prefix = "";
    private int basePaddingLeft;

    public EditText(Context context) {
        super(context);
        basePaddingLeft = getPaddingLeft();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingLeft = getPaddingLeft();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaddingLeft = getPaddingLeft();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        int prefixWidth = TextUtils.isEmpty(this.prefix) ? 0 : (int) Math.ceil(getPaint().measureText(this.prefix + " "));
        setPadding(basePaddingLeft + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(prefix)) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawText(prefix, getScrollX() + basePaddingLeft, getLineBounds(0, null), getPaint());
        }
    }
}
