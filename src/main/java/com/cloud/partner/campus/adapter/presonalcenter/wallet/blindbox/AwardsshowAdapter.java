/*
 * Supplies one vlayout section holding a single row: a horizontal RecyclerView that lists prizes
 * through AwardsShowItemAdapter. updateList stores the list and calls notifyDataSetChanged, which
 * rebinds that row. Each bind builds a new layout manager and a new item adapter and hands it the
 * current list, so the nested list shows whatever was last passed in.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.PrizeDTO;

import java.util.List;

public class AwardsshowAdapter extends DelegateAdapter.Adapter<AwardsshowAdapter.AwardsViewHolder> {
    /**
     * Replaced on every bind, so it only points to the inner adapter created by the latest bind.
     */
    private AwardsShowItemAdapter awardsShowItemAdapter;
    List<PrizeDTO.RowsBean>prizeDto;
    public void updateList(List<PrizeDTO.RowsBean>prizeDto){
        this.prizeDto=prizeDto;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The pixel size of sw_50dp becomes the bottom margin beneath the prize row. The other
        // sides stay 0.
        int marginButtom = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_50dp);
        linearLayoutHelper.setMargin(0, 0, 0,
                marginButtom);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public AwardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is a horizontal list of prizes
        RecyclerView recyclerView=new RecyclerView(parent.getContext());

        // The nested RecyclerView is itself the item view, so onBindViewHolder casts itemView back
        // to it.
        return new AwardsViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardsViewHolder holder, int position) {
        RecyclerView recyclerView= (RecyclerView) holder.itemView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        awardsShowItemAdapter = new AwardsShowItemAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(awardsShowItemAdapter);
        // The list is given after setAdapter within the same bind, before the nested view runs its
        // layout. That lets the item adapter pick it up even though its updateList sends no
        // notification.
        awardsShowItemAdapter.updateList(prizeDto);

    }

    @Override
    public int getItemCount() {
        // Always one row here, because the whole prize list lives inside the nested list rather
        // than as separate rows.
        return 1;
    }

    class AwardsViewHolder extends RecyclerView.ViewHolder{

        public AwardsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
