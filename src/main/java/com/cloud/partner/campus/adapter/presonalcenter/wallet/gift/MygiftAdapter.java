/*
 * Lists the user's gifts with image, "name*count" and price, and keeps one selected row drawn with
 * a highlight. Tapping a row moves the selection, and getCheckGift returns the selected row.
 * changeGiftNumber subtracts a used count and drops a row once nothing is left, shifting the
 * selection to stay inside the list. updateList replaces the data and resets the selection to the
 * first row.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.gift;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.GitListDTO;

import java.util.List;

public class MygiftAdapter extends RecyclerView.Adapter<MygiftAdapter.GiftViewHolder> {
    List<GitListDTO.RowsBean> rowsBeanList;
    private int selectPosition;

    public GitListDTO.RowsBean getCheckGift() {
        // With no rows there is nothing to select, so null is returned rather than reading index
        // 0.
        if (rowsBeanList == null || rowsBeanList.isEmpty()) return null;
        return rowsBeanList.get(selectPosition);
    }

    public List<GitListDTO.RowsBean> selectAllGift() {
        return rowsBeanList;
    }

    public void changeGiftNumber(String giftId, int number) {
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (rowsBeanList.get(i).getGift_id().equals(giftId)) {
                // Quantities are stored as strings: "3" minus 1 leaves 2 and the row is rewritten
                // as "2", while "3" minus 3 leaves 0, so the row is removed instead.
                int numbers = Integer.valueOf(rowsBeanList.get(i).getQuantity_total()) - number;
                if (numbers > 0) {
                    rowsBeanList.get(i).setQuantity_total("" + (Integer.valueOf(rowsBeanList.get(i).getQuantity_total()) - number));
                    notifyItemChanged(i);
                } else {
                    rowsBeanList.remove(i);
                    // Keeps the same gift selected when an earlier row goes (selected 4, removed 2
                    // gives 3) and steps back when the selected last row itself was removed;
                    // Math.max keeps the index at 0 or above.
                    if (selectPosition > i || selectPosition >= rowsBeanList.size()) {
                        selectPosition = Math.max(0, selectPosition - 1);
                    }
                    notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    public void updateList(List<GitListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        selectPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mygift_view, viewGroup, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, int i) {
        GitListDTO.RowsBean rowsBean = rowsBeanList.get(i);
        Glide.with(giftViewHolder.itemView.getContext()).load(rowsBean.getImg()).into(giftViewHolder.ivGiftIcon);
        giftViewHolder.tvGiftName.setText(rowsBean.getName() + "*" + rowsBean.getQuantity_total());
        giftViewHolder.tvGiftPirce.setText(giftViewHolder.itemView.getContext().getString(R.string.text_gift_price_rmb, rowsBean.getGift_amount()));
        // Both branches set a background because holders are reused and would otherwise keep an
        // old highlight.
        if (selectPosition == i) {
            giftViewHolder.itemView.setBackgroundResource(R.drawable.xml_shape_select_gift_adapter_bg);
        } else {
            giftViewHolder.itemView.setBackgroundResource(R.color.colorTransparent);
        }
        giftViewHolder.itemView.setOnClickListener(v -> {
            // Read at click time, not taken from i, since removals shift rows after binding;
            // NO_POSITION means the holder is not in the current layout.
            int position = giftViewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            selectPosition = position;
            // Full refresh so the old selected row also rebinds without its highlight.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftIcon;
        TextView tvGiftName;
        TextView tvGiftPirce;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGiftIcon = itemView.findViewById(R.id.iv_gift_icon);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftPirce = itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
