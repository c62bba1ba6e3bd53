/*
 * Supplies a vlayout section with one title row whose text comes from a string resource id given
 * at construction. Passing different ids lets the same class head different sections. A bottom
 * margin separates the title from the section below it.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;

public class BlindBoxListTitleAdapter extends DelegateAdapter.Adapter<BlindBoxListTitleAdapter.OpenViewHolder> {
    /**
     * A string resource id, resolved on every bind against the item's own context.
     */
    private int tilteId;

    public BlindBoxListTitleAdapter(int tilteId) {
        this.tilteId = tilteId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // sw_40dp in pixels becomes the bottom margin, and the other sides stay 0.
        int marginButtom = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_40dp);
        linearLayoutHelper.setMargin(0, 0, 0,
                marginButtom);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public OpenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_blind_box_title, parent, false);
        return new OpenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenViewHolder holder, int position) {
        // The cast requires the root of adapter_blind_box_title to be a TextView. Any other root
        // type throws ClassCastException here.
        TextView title= (TextView) holder.itemView;
        title.setText(title.getContext().getString(tilteId));
    }

    @Override
    public int getItemCount() {
        // Exactly one row: the title.
        return 1;
    }

    class OpenViewHolder extends RecyclerView.ViewHolder{

        public OpenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
