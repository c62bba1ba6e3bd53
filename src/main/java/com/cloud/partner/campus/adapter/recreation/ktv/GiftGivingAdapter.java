/*
 * Lists giftable items with name, price and image, and tracks one selected entry, which getSelect
 * returns to the caller. The list is passed in at construction and never replaced; selection
 * starts at the first row and moves on tap with a full rebind.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.GiftListDTO;

import java.util.List;

/**
 * 礼物赠送列表
 */

public class GiftGivingAdapter extends RecyclerView.Adapter<GiftGivingAdapter.GiftViewHolder> {


    /**
     * Index of the highlighted gift; 0 until a row is tapped.
     */
    private int selectPosition;

    List<GiftListDTO.RowsBean> rowsBeanList;

    public GiftGivingAdapter(List<GiftListDTO.RowsBean> rowsBeans) {
        this.rowsBeanList = rowsBeans;
    }

    /**
     * Indexes the list directly, so it needs a non-null list with more than selectPosition
     * entries.
     */
    public GiftListDTO.RowsBean getSelect() {
        return rowsBeanList.get(selectPosition);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gift_view, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        GiftListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.tvGiftName.setText(rowsBean.getName());
        String price;
        // Type 1 uses the RMB price string; every other type uses the text_gift_price_hot string.
        if (rowsBean.getType() == 1) {
            price = holder.itemView.getContext().getString(R.string.text_gift_price_rmb,rowsBean.getGift_amount());
        } else {
            price = holder.itemView.getContext().getString(R.string.text_gift_price_hot,rowsBean.getGift_amount());
        }
        holder.tvGiftPirce.setText(price);
        // Glide loads the image asynchronously into the icon view.
        Glide.with(holder.itemView.getContext())
                .load(rowsBean.getImg())
                .into(holder.ivGiftIcon);

        // Both branches set the background so a recycled holder does not keep an old highlight.
        if (position == selectPosition) {
            holder.itemView.setBackgroundResource(R.drawable.xml_shape_select_gift);
        } else {
            holder.itemView.setBackgroundResource(R.color.colorTransparent);
        }

        // Stores the bound position and rebinds all rows so only the new choice is highlighted.
        holder.itemView.setOnClickListener(view -> {
            selectPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView tvGiftPirce, tvGiftName;
        ImageView ivGiftIcon;

        public GiftViewHolder(View itemView) {
            super(itemView);
            tvGiftPirce = itemView.findViewById(R.id.tv_gift_price);
            ivGiftIcon = itemView.findViewById(R.id.iv_gift_icon);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
        }
    }
}
