package com.cloud.partner.campus.view.dialog.datepicker.listener;

import android.support.annotation.Nullable;

/**
 * Callback for up to three option levels; any item may be null, so check before use.
 */
public interface OnOptionsSelectedListener<T> {
	
	/**
	 * 当用户选择后，回调
	 * @param options1 第一级实体列表中选中的索引
	 * @param item1 第一级实体，可能为{@code null}
	 * @param options2 第二级级实体列表中选中的索引
	 * @param item2 第二级实体，可能为{@code null}
	 * @param options3 第三级级实体列表中选中的索引
	 * @param item3 第三级实体，可能为{@code null}
	 */
	void onOptionsSelected(int options1, @Nullable T item1, int options2, @Nullable T item2, int options3, @Nullable T item3);
}
