// Replacement for Android-PickerView (not served): a date / time picker dialog; wheels for the fields the type
// flags switch on (year, month, day, hour, minute, second), the choice kept inside the range and handed to the
// OnTimeSelectListener on submit.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar start, Calendar end, String cancelText, String submitText) {
        super(context, cancelText, submitText);
        this.listener = listener;
        this.start = start;
        this.end = end;
        initial = clamp(Calendar.getInstance());
        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            String label = labels != null && i < labels.length ? labels[i] : null;
            NumberPicker picker = addWheel(label);
            // Month and day wheels always span the full 1 to 12 and up to the month's length, even
            // in the first or last year of the range; the library narrows those wheels at the
            // range's ends, while this stub only pulls the chosen date back into range on submit.
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            int value = initial.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(value);
            pickers[i] = picker;
        }
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDays();
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(dayRange);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(dayRange);
        }
        updateDays();
    }

    private void updateDays() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = chosen();
        month.set(Calendar.DAY_OF_MONTH, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The date on the wheels; fields without a wheel keep today's date and a zero time. */
    private Calendar chosen() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), 1, 0, 0, 0);
        if (pickers[0] != null) {
            calendar.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            calendar.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        int day = pickers[2] != null ? pickers[2].getValue() : initial.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) {
                calendar.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return calendar;
    }

    private Calendar clamp(Calendar calendar) {
        if (start != null && calendar.before(start)) {
            return (Calendar) start.clone();
        }
        if (end != null && calendar.after(end)) {
            return (Calendar) end.clone();
        }
        return calendar;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (listener != null) {
            listener.onTimeSelect(clamp(chosen()).getTime(), submitView);
        }
    }
}
