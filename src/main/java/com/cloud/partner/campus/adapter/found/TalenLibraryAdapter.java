/*
 * vlayout section that lists talents, with side and top margins. setRowsBeanList replaces the rows
 * and addMore appends another page of them. Each row shows the address, the price in yuan, the
 * label, the detail text and the first image. A tap opens TalentInfoActivity with that row's bean
 * passed as an extra.
 */
package com.cloud.partner.campus.adapter.found;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.TalentDTO;
import com.cloud.partner.campus.found.talent.info.TalentInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class TalenLibraryAdapter extends DelegateAdapter.Adapter<TalenLibraryAdapter.LibViewHolder> {

    /**
     * The adapter owns this list. Incoming rows are copied in, not kept by reference.
     */
    List<TalentDTO.RowsBean> rowsBeanList = new ArrayList<>();

    public void setRowsBeanList(List<TalentDTO.RowsBean> rowsBeanList) {
        // A null list leaves the current rows unchanged, but a full refresh is still sent.
        if (rowsBeanList != null) {
            this.rowsBeanList.clear();
            this.rowsBeanList.addAll(rowsBeanList);
        }
        notifyDataSetChanged();
    }

    public void addMore(List<TalentDTO.RowsBean> list) {
        // The old size is the start index of the new range. For example, with 10 rows and 5 more,
        // positions 10 to 14 are inserted and the existing rows are not rebound.
        int startSize = rowsBeanList.size();
        rowsBeanList.addAll(list);
        notifyItemRangeInserted(startSize, list.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        int margin_top = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        // Margins are sw_30dp on the left, top and right, and 0 at the bottom.
        linearLayoutHelper.setMargin(margin, margin_top, margin, 0);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public LibViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_talen_library, parent, false);
        return new LibViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LibViewHolder holder, int position) {
        TalentDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.address.setText(rowsBean.getAddress());
        // For example, an amount of 25 shows as "¥25".
        holder.price.setText("¥" + rowsBean.getAmount());
        holder.specialty.setText(rowsBean.getLabel_name());
        // The name view shows the detail field, not a name field.
        holder.name.setText(rowsBean.getDetail());
        // Only the first image is shown. With a null or empty image list, the placeholder is shown
        // for this row.
        if(rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
        Glide.with(holder.itemView.getContext()).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_def_talk).into(holder.icon);
        } else {
        Glide.with(holder.itemView.getContext()).load(R.drawable.ic_def_talk).into(holder.icon);
        }
        // The listener is set again on each bind, so a recycled holder opens the bean of the row
        // it now shows.
        holder.itemView.setOnClickListener((view)->{
            Intent intent = new Intent(holder.itemView.getContext(), TalentInfoActivity.class);
            // The bean is passed under the key "talent". putExtra only accepts it if it is
            // Serializable or Parcelable.
            intent.putExtra("talent", rowsBean);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList.size();
    }

    class LibViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        TextView specialty;

        TextView price;

        TextView name;

        TextView address;

        public LibViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.ic_talen_icon);
            specialty = itemView.findViewById(R.id.tv_talen_specialty);
            price = itemView.findViewById(R.id.tv_talen_price);
            name = itemView.findViewById(R.id.tv_talen_name);
            address = itemView.findViewById(R.id.tv_talen_address);
        }
    }
}
