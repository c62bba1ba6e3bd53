/*
 * Hosts exactly two full-width rows, each holding its own nested RecyclerView. Row 0 lays out the
 * given vlayout sub-adapters with the supplied VirtualLayoutManager. Row 1 shows
 * SupplementDvnamicAdapter in a two-column staggered grid. The layout manager, the sub-adapter
 * list and the dynamic adapter all come from the constructor and remain shared with the caller.
 */
package com.cloud.partner.campus.adapter.school.supplement;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;

import java.util.List;

public class HomeSchoolSupplementAdapter extends RecyclerView.Adapter<HomeSchoolSupplementAdapter.HomeSchoolViewHolder> {

    /**
     * Used only by row 0. RecyclerView.setLayoutManager throws if this manager is already attached
     * to a different RecyclerView.
     */
    private VirtualLayoutManager layoutManager;

    List<DelegateAdapter.Adapter> adapterList;

    private SupplementDvnamicAdapter supplementDvnamicAdapter;

    public HomeSchoolSupplementAdapter(VirtualLayoutManager layoutManager, List<DelegateAdapter.Adapter> adapterList,SupplementDvnamicAdapter supplementDvnamicAdapter) {
        this.layoutManager = layoutManager;
        this.adapterList = adapterList;
        this.supplementDvnamicAdapter = supplementDvnamicAdapter;
    }

    @NonNull
    @Override
    public HomeSchoolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_supplement, viewGroup, false);
        return new HomeSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSchoolViewHolder viewHolder, int i) {
        // Nested scrolling is turned off so scroll gestures go to the outer list.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        if (i == 0) {
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            // A new DelegateAdapter is built from the current adapterList on every bind of row 0.
            // Passing false keeps each sub-adapter's view types apart.
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
            delegateAdapter.addAdapters(adapterList);
            viewHolder.recyclerView.setAdapter(delegateAdapter);
        } else {
            // Every bind of row 1 creates a new two-column vertical staggered grid for the dynamic
            // cards.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            viewHolder.recyclerView.setAdapter(supplementDvnamicAdapter);
        }

    }

    @Override
    public int getItemCount() {
        // Always two rows: the vlayout block and the dynamic grid.
        return 2;
    }

    class HomeSchoolViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public HomeSchoolViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        }
    }
}
