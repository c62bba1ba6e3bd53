/*
 * Backs the full news list with a plain RecyclerView. updateList installs a caller's list, and
 * loadMore appends into it. Each row shows a name, subtitle, time, a view count with a label and
 * the first image. A tap raises that row's local view count, rebinds the row and opens
 * InformationContentActivity with the article's name and uuid.
 */
package com.cloud.partner.campus.adapter.school;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.school.information.InformationContentActivity;

import java.util.List;

/**
 * 描述： 全部资讯的适配器
 */
public class SchoolInfoMationListAdapter extends RecyclerView.Adapter<SchoolInfoMationListAdapter.InfoMationViewHolder> {

    /**
     * The caller's list is stored by reference, not copied, so later appends from loadMore also
     * change the caller's list. A null list is allowed and shows zero rows.
     */
    public void updateList(List<ArticleListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Null until updateList is called; getItemCount treats null as empty.
     */
    List<ArticleListDTO.RowsBean> rowsBeanList;

    /**
     * Requires a modifiable list set earlier by updateList, since it appends into that list. With
     * 20 rows and 10 new ones, positions 20 to 29 are reported as inserted.
     */
    public void loadMore(List<ArticleListDTO.RowsBean> beanListt) {
        int size = rowsBeanList.size();
        rowsBeanList.addAll(beanListt);
        notifyItemRangeInserted(size, beanListt.size());

    }

    @NonNull
    @Override
    public InfoMationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_infomation, parent, false);
        return new InfoMationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoMationViewHolder holder, int position) {
        final ArticleListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.tvName.setText(rowsBean.getName());
        holder.tvDes.setText(rowsBean.getSub_title() + "");
        holder.tvTime.setText(rowsBean.getCreate_time());
        // The count is followed by a space and the browse label from string resources.
        holder.browseNumber.setText(rowsBean.getPage_views() + " " + holder.browseNumber.getContext().getString(R.string.text_browse));
        // Rows without images clear the image view, and only the first image is used.
        if (rowsBean.getImg() != null && !rowsBean.getImg().isEmpty()) {
            Glide.with(holder.ivImage.getContext()).load(rowsBean.getImg().get(0)).into(holder.ivImage);
        } else {
            // Clearing removes the image a recycled holder may still show from an earlier row.
            Glide.with(holder.ivImage.getContext()).clear(holder.ivImage);
        }
        holder.itemView.setOnClickListener(view -> {
            // The count only rises in memory, and notifyItemChanged rebinds this one row so the
            // new number shows before the next screen opens.
            rowsBean.setPage_views(rowsBean.getPage_views() + 1);
            notifyItemChanged(position);
            Intent intent = new Intent(view.getContext(), InformationContentActivity.class);
            // The content screen gets the name under "key_fino_name" and the uuid under
            // "key_info_id".
            intent.putExtra("key_fino_name", rowsBean.getName());
            intent.putExtra("key_info_id", rowsBean.getUuid());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    /**
     * Caches the row's views once per holder.
     */
    class InfoMationViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDes;
        ImageView ivImage;
        TextView tvTime;
        TextView browseNumber;

        public InfoMationViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_infomation_title);
            tvDes = itemView.findViewById(R.id.tv_des);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTime = itemView.findViewById(R.id.tv_time);
            browseNumber = itemView.findViewById(R.id.tv_browse_number);
        }
    }
}
