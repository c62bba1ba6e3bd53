package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.v7.widget.RecyclerView;

import com.cloud.partner.campus.adapter.recreation.found.DynamicInfoImgPagerAdapter;

import java.util.List;

/**
 * Pager whose pages are ready-made lists (the gift and top-up grids).
 */
public class RecyclerViewItemAdapter extends DynamicInfoImgPagerAdapter {

    public RecyclerViewItemAdapter(List<RecyclerView> recyclerViews) {
        super(recyclerViews);
    }
}
