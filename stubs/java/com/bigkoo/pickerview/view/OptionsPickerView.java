// Replacement for Android-PickerView (not served): an options picker dialog with up to three linked wheels (the
// second and third list the children of the item chosen before them); the chosen indexes go to the
// OnOptionsSelectListener on submit.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * These wheels are platform NumberPickers added through addWheel, and the listener and texts come
 * in through the constructor. The library instead builds this view on its own WheelView from a
 * PickerOptions object.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String cancelText, String submitText) {
        super(context, cancelText, submitText);
        this.listener = listener;
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        wheel3 = addWheel(null);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(0, 0));
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(0));
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 != null ? options1 : Collections.<T>emptyList();
        this.options2 = options2;
        this.options3 = options3;
        setTexts(wheel1, texts(this.options1), 0);
        fillSecond(0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setTexts(wheel1, texts(options1), option1);
        fillSecond(option2, option3);
    }

    private void fillSecond(int index2, int index3) {
        List<T> items = child(options2, wheel1.getValue());
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        setTexts(wheel2, texts(items), index2);
        fillThird(index3);
    }

    private void fillThird(int index3) {
        List<List<T>> level = options3 != null ? child(options3, wheel1.getValue()) : null;
        List<T> items = child(level, wheel2.getValue());
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        setTexts(wheel3, texts(items), index3);
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text != null ? text : "";
        }
        return texts;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submitView);
        }
    }
}
