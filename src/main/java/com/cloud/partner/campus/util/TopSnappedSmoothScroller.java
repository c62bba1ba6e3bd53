/*
 * Runs a RecyclerView smooth scroll under a vlayout VirtualLayoutManager so the target row ends at
 * the top edge. The direction of travel comes from the layout manager, and the stopping point
 * comes from the snap preference.
 */
package com.cloud.partner.campus.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Smooth scroller that stops with the target row at the top of the list.
 */
public class TopSnappedSmoothScroller extends LinearSmoothScroller {
    private final VirtualLayoutManager layoutManager;

    public TopSnappedSmoothScroller(Context context, VirtualLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START lines the item's top up with the list's top, even when the item is already
        // partly visible.
        return SNAP_TO_START;
    }
}
