/*
 * Shows users who joined through sharing, each with an avatar, user name and three running totals
 * formatted through string resources: consumption, popularity and likes. updateList replaces the
 * list and addMore appends a page to it, so updateList must have set a list before addMore runs.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ShareUserDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SucessShareAdapter extends RecyclerView.Adapter<SucessShareAdapter.ShareSucessViewHolder> {

    List<ShareUserDTO.RowsBean> rowsBeanList;

    public void updateList(List<ShareUserDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends and reports only the new range; with 20 rows and a page of 10 it inserts positions
     * 20 to 29.
     */
    public void addMore(List<ShareUserDTO.RowsBean> list) {
        // The size is read before addAll, so it marks where the new rows begin.
        int startSize = rowsBeanList.size();
        rowsBeanList.addAll(list);
        notifyItemRangeInserted(startSize, list.size());
    }

    @Override
    public @NonNull
    ShareSucessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sucess_share, parent, false);
        return new ShareSucessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareSucessViewHolder holder, int position) {
        Context context = holder.circleImageView.getContext();
        ShareUserDTO.RowsBean rowsBean = rowsBeanList.get(position);
        // Falls back to ic_def_user_icon when the avatar fails to load.
        Glide.with(context).load(rowsBean.getAvatar()).error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        holder.tvUserName.setText(rowsBean.getUsername());
        // Each total is passed as a format argument to its own string resource, so the resource
        // decides the wording around the number.
        holder.tvSale.setText(context.getString(R.string.text_cumulative_sale, rowsBean.getConsume_total()));
        holder.tvHot.setText(context.getString(R.string.text_cumulative_hot, rowsBean.getPopularity_total()));
        holder.tvLike.setText(context.getString(R.string.text_cumulative_like, rowsBean.getLike_total()));
    }

    @Override
    public int getItemCount() {
        // Zero rows until updateList sets a list.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class ShareSucessViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tvUserName;
        TextView tvSale;
        TextView tvHot;
        TextView tvLike;

        public ShareSucessViewHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvSale = itemView.findViewById(R.id.tv_cumulative_sale);
            tvHot = itemView.findViewById(R.id.tv_cumulative_hot);
            tvLike = itemView.findViewById(R.id.tv_cumulative_like);
        }
    }
}
