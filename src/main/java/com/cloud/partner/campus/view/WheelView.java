/*
 * Draws a scrolling column of strings whose whole state is one integer, scrollOffset. Item i is
 * drawn at the vertical center plus i * itemHeight - scrollOffset, and selectedPosition is the
 * offset divided by the item height, rounded. Dragging changes the offset directly. On release, a
 * Scroller animates the offset to a multiple of the item height, past any fling, and computeScroll
 * feeds each frame back. Item height comes from the font metrics plus line spacing.
 */
package com.cloud.partner.campus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items. The item in the middle row is the selected one; it can
 * be dragged or flung and always settles on a whole item.
 */
public class WheelView extends View {
    public static final int TEXT_ALIGN_LEFT = 0;
    public static final int TEXT_ALIGN_CENTER = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;
    public static final int DIVIDER_TYPE_FILL = 0;
    public static final int DIVIDER_TYPE_WRAP = 1;

    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Created on the first handled touch and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;

    private int visibleItems = 5;
    private float lineSpacing;
    private int textAlign = TEXT_ALIGN_CENTER;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean showDivider;
    private int dividerColor = Color.BLACK;
    private int dividerHeight = 1;
    private int dividerType = DIVIDER_TYPE_FILL;

    /**
     * Index of the row nearest the center; it is updated while dragging and animating, not only
     * once settled.
     */
    private int selectedPosition;
    /** Offset of the wheel in px: selectedPosition * itemHeight when settled. */
    private int scrollOffset;
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The default text size is 16 sp and the default spacing 2 dp, both converted to pixels
        // for this display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Keeps the old selection when it still fits and otherwise moves to the last item; an
        // empty list selects 0, since max(0, -1) is 0.
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, data.size() - 1)));
        requestLayout();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        // A running animation would overwrite scrollOffset in computeScroll, so it is stopped
        // before the offset is set.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Only negative positions are raised to 0; a position past the end is kept as it is, and
        // onDraw simply draws no row there.
        selectedPosition = Math.max(0, position);
        scrollOffset = selectedPosition * getItemHeight();
        invalidate();
    }

    public void setTextSize(int textSize, boolean isSp) {
        textPaint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) : textSize);
        // The item height depends on the text size, so the offset is recomputed to keep the same
        // item centered.
        scrollOffset = selectedPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setLineSpacing(int lineSpacing, boolean isDp) {
        this.lineSpacing = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing, getResources().getDisplayMetrics()) : lineSpacing;
        scrollOffset = selectedPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * 0 left, 1 center, 2 right.
     */
    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
        invalidate();
    }

    /**
     * 0: dividers span the whole width; 1: dividers span the selected text only.
     */
    public void setDividerType(int type) {
        this.dividerType = type;
        invalidate();
    }

    /**
     * Number of rows shown; an even number is raised to the next odd one so a middle row exists.
     */
    public void setVisibleItems(int visibleItems) {
        // For example, 4 becomes 5 and 5 stays 5, while 0 or any negative value ends up as 1.
        this.visibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        requestLayout();
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, an ascent of -15.2, a descent of 4.0 and spacing of 2 give ceil(21.2) = 22
        // px.
        return (int) Math.ceil(fm.descent - fm.ascent + lineSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : data) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item));
        }
        // The wanted width fits the widest item and the wanted height fits visibleItems rows;
        // resolveSize lets an exact or smaller parent limit override them.
        int width = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs' ascent-to-descent box is centered on a row's center.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Only rows near the middle are drawn. With offset 66, height 22 and 5 visible rows, the
        // current index is 3, so rows 0 to 6 are tried, with one extra on each side for rows that
        // are partly visible.
        int first = (scrollOffset / itemHeight) - visibleItems / 2 - 1;
        int last = (scrollOffset / itemHeight) + visibleItems / 2 + 1;
        for (int i = Math.max(0, first); i <= last && i < data.size(); i++) {
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            // A row takes the selected color while its center is within half a row of the middle,
            // so the highlight moves along during a drag.
            boolean selected = Math.abs(i * itemHeight - scrollOffset) < itemHeight / 2f;
            textPaint.setColor(selected ? selectedTextColor : normalTextColor);
            String text = data.get(i);
            canvas.drawText(text, textX(textPaint.measureText(text)), itemCenter + baselineShift, textPaint);
        }
        if (showDivider) {
            dividerPaint.setColor(dividerColor);
            float left = getPaddingLeft();
            float right = getWidth() - getPaddingRight();
            // WRAP needs the width of the selected text; the size check skips an empty list or a
            // selection past the end, and keeps the full width instead.
            if (dividerType == DIVIDER_TYPE_WRAP && selectedPosition < data.size()) {
                float textWidth = textPaint.measureText(data.get(selectedPosition));
                left = textX(textWidth);
                right = left + textWidth;
            }
            // The two dividers sit just outside the middle row, one above its top and one below
            // its bottom, each dividerHeight thick.
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(left, top - dividerHeight, right, top, dividerPaint);
            canvas.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
        }
    }

    private float textX(float textWidth) {
        switch (textAlign) {
            case TEXT_ALIGN_LEFT:
                return getPaddingLeft();
            case TEXT_ALIGN_RIGHT:
                return getWidth() - getPaddingRight() - textWidth;
            default:
                return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to View's default touch handling and never scrolls.
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops parent scroll containers from taking over the gesture while the wheel
                    // is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up increases the offset and advances to later items; the
                // offset is held between 0 and the offset of the last item.
                scrollOffset = clampOffset(scrollOffset + (int) (lastTouchY - event.getY()));
                lastTouchY = event.getY();
                updateSelected();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                int itemHeight = getItemHeight();
                int target = scrollOffset;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling is only simulated, to learn where it would stop. The velocity is
                    // negated because a downward finger move lowers the offset. The Scroller is
                    // then stopped and reused for the snap.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    target = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // Rounds to the nearest whole item: with height 22, a target of 75 gives
                // round(3.41) = 3, which is offset 66.
                target = clampOffset(Math.round(target / (float) itemHeight) * itemHeight);
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
                releaseTracker();
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                // A cancelled gesture jumps at once to the row currently nearest the center.
                setSelectedItemPosition(selectedPosition);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the snap animation is active, each frame copies its current Y
        // into the offset and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            updateSelected();
            postInvalidateOnAnimation();
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * getItemHeight());
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void updateSelected() {
        int itemHeight = getItemHeight();
        if (itemHeight > 0) {
            // Picks the row nearest the offset and holds it between 0 and the last index; with an
            // empty list Math.min gives -1 and Math.max lifts it to 0.
            selectedPosition = Math.max(0, Math.min(data.size() - 1, Math.round(scrollOffset / (float) itemHeight)));
        }
    }
}
