/*
 * Callback that reports a picker's new scroll state whenever it changes.
 */
package com.cloud.partner.campus.view.dialog.datepicker.listener;

public interface OnPickerScrollStateChangedListener {
	
	/**
	 * 滚动状态变化后回调
	 */
	void onScrollStateChanged(int state);

}
