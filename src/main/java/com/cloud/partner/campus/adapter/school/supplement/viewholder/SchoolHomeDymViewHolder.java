/*
 * Shows a block of dynamic posts as a nested two-column, vertically scrolling staggered grid
 * inside one outer list row. The constructor sets up the inner RecyclerView once, and setData
 * supplies the rows through SupplementDvnamicAdapter.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.school.supplement.SupplementDvnamicAdapter;
import com.cloud.partner.campus.dto.EventDTO;

import java.util.List;

/**
 * FileName: SchoolHomeDymViewHolder
 * Profile:动态详情
 */
public class SchoolHomeDymViewHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;

    public SchoolHomeDymViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Nested scrolling is off so that the outer list handles scrolling and the inner grid does
        // not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);

    }

    public void setData(List<EventDTO.RowsBean> rowsBeanList) {
        // A new adapter is built and attached on every bind, replacing whatever list a reused
        // holder showed before.
        SupplementDvnamicAdapter supplementDvnamicAdapter = new SupplementDvnamicAdapter();
        supplementDvnamicAdapter.updateList(rowsBeanList);
        recyclerView.setAdapter(supplementDvnamicAdapter);
    }
}
