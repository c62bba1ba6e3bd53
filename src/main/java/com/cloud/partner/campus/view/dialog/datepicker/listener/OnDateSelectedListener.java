package com.cloud.partner.campus.view.dialog.datepicker.listener;

import android.support.annotation.Nullable;

import com.cloud.partner.campus.view.dialog.datepicker.base.BaseDatePickerView;

import java.util.Date;

/**
 * Receives the chosen year, month and day; the Date argument may be null.
 */
public interface OnDateSelectedListener {
	
	/**
	 * 当用户选择后，回调
	 * @param picker 选择器
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param date 选中的日期，可能为{@code null}
	 */
	void onDateSelected(BaseDatePickerView picker, int year, int month, int day, @Nullable Date date);
}
