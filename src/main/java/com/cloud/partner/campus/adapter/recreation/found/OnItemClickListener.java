/*
 * A callback that gives the caller the position of a tapped item.
 */
package com.cloud.partner.campus.adapter.recreation.found;

public interface OnItemClickListener {
    void onItemClick(int position);
}
