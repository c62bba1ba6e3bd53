/*
 * Shows the prize list as a row of cells, each with the prize name and the first of its images
 * loaded by Glide. The list is only stored by updateList, with no change notification, so it is
 * read at the next layout. AwardsshowAdapter sets it right after attaching a fresh instance.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.PrizeDTO;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AwardsShowItemAdapter extends RecyclerView.Adapter<AwardsShowItemAdapter.AwardsItemViewHolder> {
    /**
     * Shared with the caller, not copied. Null means no rows, as getItemCount then reports 0.
     */
    List<PrizeDTO.RowsBean>prizeDto;
    public void updateList(List<PrizeDTO.RowsBean>prizeDto){
        this.prizeDto=prizeDto;
    }
    @NonNull
    @Override
    public AwardsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_awards_item_view, parent, false);
        return new AwardsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardsItemViewHolder holder, int position) {
       holder.tvAwardsName.setText(prizeDto.get(position).getGift_name());
       // Only the first image URL is shown, so a prize with several images still shows one.
       if (!prizeDto.get(position).getGift_img().isEmpty()){
           Glide.with(holder.itemView.getContext())
                   .load(prizeDto.get(position).getGift_img().get(0))
                   .into(holder.roundedImageView);
       } else {
           // Loading a null model makes Glide drop any request a recycled holder still carries, so
           // an earlier prize's picture does not linger on a prize without images.
           Glide.with(holder.itemView.getContext())
                   .load((String) null)
                   .into(holder.roundedImageView);
       }
    }

    @Override
    public int getItemCount() {
        return prizeDto==null?0:prizeDto.size();
    }

    class AwardsItemViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView roundedImageView;
        TextView tvAwardsName;
        public AwardsItemViewHolder(View itemView) {
            super(itemView);
            roundedImageView= itemView.findViewById(R.id.iv_awards_icon);
            tvAwardsName = itemView.findViewById(R.id.tv_awards_name);
        }
    }
}
