/*
 * RecyclerView adapter that shows a row of order takers as circular avatars. setRowsBean replaces
 * the list and refreshes everything. Each bind loads the avatar URL with Glide and sets a border
 * color that alternates by position.
 */
package com.cloud.partner.campus.adapter.found;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundInfoDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TakeOrderPersonnelAdatepr extends RecyclerView.Adapter<TakeOrderPersonnelAdatepr.PersonnelViewHolder> {

    private List<FoundInfoDTO.RowsBean> rowsBean = new ArrayList<>();

    /**
     * The caller's list is kept by reference, not copied.
     */
    public void setRowsBean(List<FoundInfoDTO.RowsBean> rowsBean) {
        this.rowsBean = rowsBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PersonnelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_take_order_personnel, parent, false);
        return new PersonnelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonnelViewHolder holder, int position) {
        // Even positions get colorUserBod and odd positions get colorUserGril. For example,
        // positions 0 and 2 share one color, and position 1 gets the other.
        if(position % 2 == 0) {
            holder.circleImageView.setBorderColor(holder.circleImageView.getContext().getResources().getColor(R.color.colorUserBod));
        } else {
            holder.circleImageView.setBorderColor(holder.circleImageView.getContext().getResources().getColor(R.color.colorUserGril));
        }

        // The default avatar shows while the image loads and stays in place if it does not load.
        Glide.with(holder.itemView.getContext()).load(rowsBean.get(position).getCustomer_avatar()).placeholder(R.drawable.ease_default_avatar).into(holder.circleImageView);
    }

    @Override
    public int getItemCount() {
        return rowsBean.size();
    }

    class PersonnelViewHolder extends RecyclerView.ViewHolder {

        CircleImageView circleImageView;

        public PersonnelViewHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
        }
    }
}
