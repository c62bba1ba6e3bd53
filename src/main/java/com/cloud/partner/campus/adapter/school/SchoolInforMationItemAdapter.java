/*
 * Fills the pages of the horizontal article carousel from a list passed in the constructor. The
 * list is shared by reference with the outer section. Each card shows the first image, name,
 * subtitle, formatted create time and view count. A tap raises the local view count, rebinds the
 * card and opens InformationContentActivity with the article's uuid and name.
 */
package com.cloud.partner.campus.adapter.school;

import android.content.Context;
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
 * 描述： 资讯信息列表适配器
 */
public class SchoolInforMationItemAdapter extends RecyclerView.Adapter<SchoolInforMationItemAdapter.SchoolInfoMationHolder> {
    /**
     * Shared with whoever passed it in and may be null, which getItemCount turns into zero cards.
     */
    List<ArticleListDTO.RowsBean> rowsBeanList;

    public SchoolInforMationItemAdapter(List<ArticleListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
    }

    @NonNull
    @Override
    public SchoolInfoMationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_information_item_adapter_view, parent, false);
        return new SchoolInfoMationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolInfoMationHolder holder, int position) {
        final ArticleListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        Context context=holder.itemView.getContext();
        // Only the first image of a row is shown.
        if (rowsBean.getImg() != null && !rowsBean.getImg().isEmpty()) {
            Glide.with(context).load(rowsBean.getImg().get(0)).into(holder.schoolInfoMationIcon);
        } else {
            // Loading a null model replaces any image left by a recycled card instead of keeping
            // it.
            Glide.with(context).load((String) null).into(holder.schoolInfoMationIcon);
        }
        holder.schoolInfoMationTtitle.setText(rowsBean.getName());
        holder.schoolInfoMationDescribe.setText(rowsBean.getSub_title() + "");
        holder.schoolInfoMationTime.setText(rowsBean.getFormat_create_time());
        // Appending an empty string turns the number into text; without it, the int overload of
        // setText would treat the count as a resource id.
        holder.schoolInfoMationBrowseNumber.setText(rowsBean.getPage_views()+"");
        holder.itemView.setOnClickListener(view -> {
            // The count only rises in memory, and the rebind of this card shows the new value.
            rowsBean.setPage_views(rowsBean.getPage_views() + 1);
            notifyItemChanged(position);
            Intent intent = new Intent(view.getContext(), InformationContentActivity.class);
            intent.putExtra("key_info_id", rowsBean.getUuid());
            intent.putExtra("key_fino_name", rowsBean.getName());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    /**
     * Caches the card's views once per holder.
     */
    class SchoolInfoMationHolder extends RecyclerView.ViewHolder {
        private ImageView schoolInfoMationIcon;
        private TextView schoolInfoMationTtitle;
        private TextView schoolInfoMationDescribe;
        private TextView schoolInfoMationTime;
        private TextView schoolInfoMationBrowseNumber;


        public SchoolInfoMationHolder(View itemView) {
            super(itemView);
            schoolInfoMationIcon = itemView.findViewById(R.id.iv_school_infomation_icon);
            schoolInfoMationTtitle = itemView.findViewById(R.id.tv_infomation_title);
            schoolInfoMationDescribe = itemView.findViewById(R.id.tv_school_information_describe);
            schoolInfoMationTime = itemView.findViewById(R.id.tv_school_information_time);
            schoolInfoMationBrowseNumber = itemView.findViewById(R.id.tv_school_information_browse_number);
        }
    }
}
