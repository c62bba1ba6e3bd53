/*
 * Adds a one-item vlayout section whose single view hosts a horizontal RecyclerView of articles.
 * PagerSnapHelper pages through that RecyclerView one card at a time. updateList stores the list
 * and notifies the section, and the rebind builds a fresh SchoolInforMationItemAdapter on that
 * same list. getBeanSzie lets callers check how many articles are loaded.
 */
package com.cloud.partner.campus.adapter.school;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ArticleListDTO;

import java.util.List;

/**
 * 描述： 资讯信息
 */
public class SchoolInforMationAdapter extends DelegateAdapter.Adapter<SchoolInforMationAdapter.SchoolInfoMationHolder> {
    /**
     * Replaced on every bind, so only the newest inner adapter is kept.
     */
    private SchoolInforMationItemAdapter schoolInforMationItemAdapter;
    private List<ArticleListDTO.RowsBean> rowsBeanList;

    /**
     * The list is shared by reference with the inner adapter created at the next bind.
     */
    public void updateList(List<ArticleListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when no list has been set.
     */
    public int getBeanSzie() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public SchoolInfoMationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_information_view, parent, false);
        return new SchoolInfoMationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolInfoMationHolder holder, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.inforMationView.setLayoutManager(linearLayoutManager);
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, and a
        // rebind of the same view would meet the previous snap helper, so it is cleared first.
        holder.inforMationView.setOnFlingListener(null);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(holder.inforMationView);
        // The layout manager and the adapter are both recreated on every bind, so the carousel
        // starts again from its first article.
        schoolInforMationItemAdapter = new SchoolInforMationItemAdapter(rowsBeanList);
        holder.inforMationView.setAdapter(schoolInforMationItemAdapter);
    }

    @Override
    public int getItemCount() {
        // Always one item, even with a null or empty list; the inner carousel then shows no cards.
        return 1;
    }

    class SchoolInfoMationHolder extends RecyclerView.ViewHolder {
        private RecyclerView inforMationView;

        public SchoolInfoMationHolder(View itemView) {
            super(itemView);
            inforMationView = itemView.findViewById(R.id.rcyView_school_information);
        }
    }
}
