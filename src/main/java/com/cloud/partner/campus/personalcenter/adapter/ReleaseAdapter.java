/*
 * Binds FoundDTO rows into the personal-found item layout for a RecyclerView. The row count and
 * every bound row come from mList.
 */
package com.cloud.partner.campus.personalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the release-management list (title, description, status, amount). The screens that
 * use it give it no rows, so it shows an empty list.
 */
public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ReleaseHolder> {

    /**
     * Final and filled nowhere in this class, so getItemCount and onBindViewHolder both read a
     * list that stays as it was created.
     */
    private final List<FoundDTO.RowsBean> mList = new ArrayList<>();

    @NonNull
    @Override
    public ReleaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the layout's root its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_found, parent, false);
        return new ReleaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseHolder holder, int position) {
        FoundDTO.RowsBean rowsBean = mList.get(position);
        holder.tvOrderTitle.setText(rowsBean.getTitle());
        holder.describe.setText(rowsBean.getDesc());
        holder.tvState.setText(rowsBean.getStatus_text());
        // The yuan sign is prefixed to the amount as given, with no formatting; an amount of 12.5
        // shows as "¥12.5".
        holder.tvAmount.setText("¥" + rowsBean.getAmount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the four TextViews once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    class ReleaseHolder extends RecyclerView.ViewHolder {
        TextView tvOrderTitle;
        TextView describe;
        TextView tvState;
        TextView tvAmount;

        ReleaseHolder(View itemView) {
            super(itemView);
            tvOrderTitle = itemView.findViewById(R.id.tv_order_title);
            describe = itemView.findViewById(R.id.tv_order_describe);
            tvState = itemView.findViewById(R.id.tv_status);
            tvAmount = itemView.findViewById(R.id.tv_order_money);
        }
    }
}
