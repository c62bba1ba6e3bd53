/*
 * Shows the home page's article list as a horizontal pager inside one row. Each setData call
 * builds a new horizontal LinearLayoutManager, attaches a PagerSnapHelper so swipes settle on a
 * single item, and installs a SchoolInforMationItemAdapter over the given list.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.school.SchoolInforMationItemAdapter;
import com.cloud.partner.campus.dto.ArticleListDTO;

import java.util.List;

/**
 * FileName: SchoolHomeInfoMationViewHolder
 * Profile:首页新闻模块
 */
public class SchoolHomeInfoMationViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView inforMationView;

    public SchoolHomeInfoMationViewHolder(View itemView) {
        super(itemView);
        initView(itemView);

    }

    private void initView(View itemView) {
        inforMationView = itemView.findViewById(R.id.rcyView_school_information);
    }

    public void setData(List<ArticleListDTO.RowsBean> rowsBeanList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        inforMationView.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener, and the helper from an earlier bind leaves one behind.
        // Clearing it first lets setData run again on a reused holder.
        inforMationView.setOnFlingListener(null);

        new PagerSnapHelper().attachToRecyclerView(inforMationView);
        SchoolInforMationItemAdapter schoolInforMationItemAdapter = new SchoolInforMationItemAdapter(rowsBeanList);
        inforMationView.setAdapter(schoolInforMationItemAdapter);
    }

}
