// Replacement for the contrarywind WheelView interfaces (not served): an item that gives the text a picker shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
